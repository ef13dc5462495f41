/*
 * Fare pricing parameters; amounts default to zero and per-km tiers to empty.
 */
package cz.dorrevio.taxi.core.common.domain.model

data class Fare(
    val id: String?,
    val name: String?,
    val bookingFee: Long = 0,
    val minimumFare: Long = 0,
    val perKmFare: List<PerKmFareRange> = emptyList(),
    val perMinuteFee: Long = 0
)
