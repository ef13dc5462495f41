/*
 * Serializable pair of a starting kilometre and its per-kilometre fare.
 */
package cz.dorrevio.taxi.core.common.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PerKmFareRangeDto(
    val startKm: Long,
    val perKmFare: Long
)
