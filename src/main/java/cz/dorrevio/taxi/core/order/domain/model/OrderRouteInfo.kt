/*
 * Holds a route quote: optional endpoints, waypoints, distance and durations, nearby-driver data,
 * and a price per fare. OrderRepository.getRouteInfo returns it, and completeRoute flattens its
 * stops.
 */
package cz.dorrevio.taxi.core.order.domain.model

import cz.dorrevio.taxi.core.common.domain.model.Location

data class OrderRouteInfo(
    val from: Location?,
    val waypoints: List<Location> = emptyList(),
    val to: Location?,
    val distance: Long,
    val duration: Long,
    val durationInTraffic: Long? = null,
    val closestDriverArrival: Long?,
    val availableDrivers: Int = 0,
    val prices: List<Price> = emptyList(),
    val polyLine: String?
) {
    /**
     * Each entry ties a fare id to its price and basePrice. usedPromoCode may be null.
     */
    data class Price(
        val fareId: String,
        val name: String,
        val price: Long,
        val basePrice: Long,
        val usedPromoCode: String?
    )
}
