/*
 * Serializable container of optional odometer, fuel and other-cost values; every field defaults to
 * null, so any may be left out.
 */
package cz.dorrevio.taxi.core.driver.data.dto.payload

import kotlinx.serialization.Serializable

@Serializable
data class EndDrivingPayload(
    val odoEnd: Long? = null,
    val fuelCost: Long? = null,
    val fuelValue: Double? = null,
    val otherCost: Long? = null,
    val otherDescription: String? = null,
)
