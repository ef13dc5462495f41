/*
 * Serializable fare with a required booking fare and per-km ranges, plus an optional name, minimum
 * fare and per-minute wait fee.
 */
package cz.dorrevio.taxi.core.common.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FareDto(
    val id: String,
    val name: String?,
    val bookingFare: Long,
    val minimumFare: Long?,
    val perKmFare: List<PerKmFareRangeDto>,
    val perMinWaitFee: Long?
)
