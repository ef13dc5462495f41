/*
 * Holds a driver record as decoded by kotlinx.serialization and turns it into the domain Driver,
 * filling in values for fields the payload may leave out.
 */
package cz.dorrevio.taxi.core.driver.data.dto

import cz.dorrevio.taxi.core.common.data.dto.FareDto
import cz.dorrevio.taxi.core.common.data.dto.LegalInfoDto
import cz.dorrevio.taxi.core.common.data.dto.LocationDto
import cz.dorrevio.taxi.core.common.data.dto.asDomain
import cz.dorrevio.taxi.core.company.data.dto.CarDto
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a key is absent; id and rating
 * fall back to non-null defaults while the rest become null.
 */
@Serializable
data class DriverDto(
    val id: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val isVerified: Boolean? = null,
    val currentLocation: LocationDto? = null,
    val rating: Float = 0f,
    val car: CarDto? = null,
    val state: String? = null,
    val fare: FareDto? = null,
    val companyId: String? = null,
    val regionId: String? = null,
    val photoUrl: String? = null,
    val type: String? = null,
    val legalInfo: LegalInfoDto? = null
) {
    /**
     * Missing phone becomes an empty string and missing isVerified becomes false, nested DTOs
     * convert only when present, and the raw state and type strings, possibly null, go to
     * Driver.State.toState and Driver.Type.toType.
     */
    internal fun toDomain(): Driver =
        Driver(
            id = id,
            firstName = firstName,
            lastName = lastName,
            phone = phone.orEmpty(),
            email = email,
            isVerified = isVerified ?: false,
            currentLocation = currentLocation?.asDomain,
            rating = rating,
            car = car?.toDomain(),
            state = Driver.State.toState(state),
            photoUrl = photoUrl,
            companyId = companyId,
            regionId = regionId,
            type = Driver.Type.toType(type),
            legalInfo = legalInfo?.toDomain()
        )
}
