/*
 * Pairs a starting kilometre value with a per-kilometre fare amount, both stored as Long.
 */
package cz.dorrevio.taxi.core.common.domain.model

data class PerKmFareRange(
    val startKm: Long,
    val perKmFare: Long
)
