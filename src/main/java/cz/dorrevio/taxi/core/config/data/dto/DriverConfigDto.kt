/*
 * Holds decoded driver limits; any field missing from the input takes these defaults.
 */
package cz.dorrevio.taxi.core.config.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DriverConfigDto(
    val driverResponseTimeout: Long = 35000,
    val maxShiftOdoDifference: Long = 1000000,
)
