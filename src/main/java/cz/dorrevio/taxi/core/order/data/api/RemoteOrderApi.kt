/*
 * Declares the suspend calls for handling an order on the remote side: pricing a route, creating
 * the order, the driver's arrival, waypoint, pickup, confirmation and completion steps, rating,
 * cancellation and the penalty lookup, and listing orders. Every call reports its outcome through
 * Result.
 */
package cz.dorrevio.taxi.core.order.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.data.dto.LocationPlaceDto
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.data.dto.OrderInfoDto

interface RemoteOrderApi {

    /**
     * Waypoints and promoCode are optional, and waypoints accepts null as well as an empty list.
     */
    suspend fun getRouteInfo(
        from: LocationPlaceDto,
        to: LocationPlaceDto,
        waypoints: List<LocationPlaceDto>? = emptyList(),
        promoCode: String? = null
    ): Result<OrderInfoDto>

    /**
     * Unlike getRouteInfo, waypoints sits between from and to here, so callers passing arguments
     * by position must keep that order.
     */
    suspend fun createOrder(
        fareId: String,
        from: LocationPlaceDto,
        waypoints: List<LocationPlaceDto>? = emptyList(),
        to: LocationPlaceDto,
        promoCode: String? = null,
        paymentMethod: String,
        currency: String,
        stripePaymentMethodId: String? = null
    ): Result<String>

    suspend fun getOrder(
        orderId: String
    ): Result<OrderDto>

    suspend fun arrivedToCustomer(
        orderId: String
    ): Result<Unit>

    /**
     * waypointIdx is a Long index for the waypoint reached.
     */
    suspend fun arrivedToWaypoint(
        orderId: String,
        waypointIdx: Long
    ): Result<Unit>

    suspend fun pickupCustomer(
        orderId: String
    ): Result<Unit>

    suspend fun confirmOrder(
        orderId: String
    ): Result<Unit>

    suspend fun completeOrder(
        orderId: String
    ): Result<Unit>

    suspend fun rateOrder(orderId: String, byDriver: Boolean, rating: Int, message: String): Result<Unit>

    suspend fun driverCancelOrder(orderId: String, type: String, cancelReason: String, message: String?): Result<Unit>

    suspend fun customerCancelOrder(orderId: String): Result<Unit>

    suspend fun updateCancellationOrderReason(orderId: String, cancelReason: String, message: String?): Result<Unit>

    suspend fun getOrderCancellationPenalty(orderId: String): Result<OrderDto.CancellationPenaltyDto>

    /**
     * All filters default to null and limit defaults to 100, so a bare call asks for up to 100
     * orders; from and to are plain Long values here, unlike the Instant bounds in
     * FirestoreOrderApi.
     */
    suspend fun getOrders(
        driverId: String? = null,
        customerId: String? = null,
        from: Long? = null,
        to: Long? = null,
        limit: Int = 100,
        regionId: String? = null
    ): Result<List<OrderDto>>
}
