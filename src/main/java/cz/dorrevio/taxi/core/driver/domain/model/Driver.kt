/*
 * Models a driver with car, contact, location and rating data, and parses its state and type from
 * raw strings, falling back to defaults instead of failing.
 */
package cz.dorrevio.taxi.core.driver.domain.model

import cz.dorrevio.taxi.core.common.domain.model.LegalInfo
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.company.domain.model.Car
import java.util.Locale

data class Driver(
    val id: String,
    val car: Car?,
    val firstName: String?,
    val lastName: String?,
    val phone: String,
    val email: String?,
    val isVerified: Boolean,
    val currentLocation: Location?,
    val state: State,
    val rating: Float,
    val photoUrl: String?,
    val regionId: String?,
    val companyId: String?,
    val type: Type,
    val legalInfo: LegalInfo?,
) {
    enum class State {
        OFFLINE, ORDER_WAIT, BUSY;

        companion object {
            // Unknown or missing values fall back to OFFLINE
            fun toState(value: String?): State {
                // Uppercasing with Locale.ROOT keeps matching independent of the device locale;
                // "busy" becomes BUSY, while valueOf throws on a name like "AWAY", which
                // runCatching turns into OFFLINE.
                return runCatching {
                    value?.uppercase(Locale.ROOT)?.let { State.valueOf(it) } ?: OFFLINE
                }.getOrDefault(OFFLINE)
            }
        }
    }

    /**
     * Joins first and last name with a single space between them.
     */
    val fullName: String
        get() = "$firstName $lastName"

    enum class Type(val value: String) {
        External("EXTERNAL"),
        Internal("INTERNAL");

        companion object {
            // Unknown or missing values fall back to Internal
            fun toType(value: String?): Type {
                val type = value?.uppercase(Locale.ROOT)
                // Matches on the stored value string rather than the enum name, so "external" is
                // uppercased to "EXTERNAL" and yields External.
                return entries.find { it.value == type } ?: Internal
            }
        }
    }
}
