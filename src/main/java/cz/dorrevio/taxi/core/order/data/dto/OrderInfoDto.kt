/*
 * Serializable data about an order: start, waypoints and destination, distance and duration,
 * available drivers, a list of fare prices and a polyline string.
 */
package cz.dorrevio.taxi.core.order.data.dto

import cz.dorrevio.taxi.core.common.data.dto.LocationDto
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from input; from, to and polyLine have none, so by default
 * they must be present, even when null.
 */
@Serializable
data class OrderInfoDto(
    val from: LocationDto?,
    val waypoints: List<LocationDto> = listOf(),
    val to: LocationDto?,
    val distance: Long,
    val duration: Long,
    val durationInTraffic: Long? = null,
    val closestDriverArrival: Long? = null,
    val availableDrivers: Int = 0,
    val prices: List<PriceDto> = listOf(),
    val polyLine: String?,
) {
    /**
     * One fare option keyed by fareId; only usedPromoCode may be left out of input.
     */
    @Serializable
    data class PriceDto(
        val fareId: String,
        val name: String,
        val price: Long,
        val basePrice: Long,
        val usedPromoCode: String? = null, // Promo code applied to the price
    )
}
