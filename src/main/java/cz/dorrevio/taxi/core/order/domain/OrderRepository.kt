/*
 * Declares the order operations the domain layer relies on: streams of the driver's offered,
 * active and cancelled orders, one-shot and paged queries, order creation, state and rating
 * changes, cancellation by either side, and route pricing. One-shot calls are suspend functions
 * that return their outcome wrapped in Result, while the streams are Flows that callers collect.
 */
package cz.dorrevio.taxi.core.order.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderType
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface OrderRepository {
    fun getDriverOrderOfferFlow(): Flow<Order?>
    fun getDriverActiveOrdersFlow(): Flow<List<Order>>
    fun getDriverCancelledOrdersFlow(): Flow<List<Order>>

    suspend fun getDriverActiveOrderOffers(): Result<List<Order>>
    suspend fun getDriverActiveOrder(): Result<Order>
    /**
     * Although it returns a Flow, this is a suspend function, so it must be called from a
     * coroutine before the Flow can be collected.
     */
    suspend fun getDriverOrdersBetween(from: Instant, to: Instant): Flow<List<Order>>
    /**
     * Paging is keyed by an Instant position plus a page size. asEndPosition defaults to false, so
     * callers that omit it get the default position handling.
     */
    suspend fun getDriverOrdersPaged(
        startPosition: Instant,
        loadSize: Int,
        asEndPosition: Boolean = false
    ): Result<List<Order>>

    suspend fun getDriverFinishedOrdersPaged(
        startPosition: Instant,
        loadSize: Int,
        asEndPosition: Boolean = false
    ): Result<List<Order>>

    /**
     * Every filter is nullable and defaults to null. limit defaults to 100, so a call with no
     * arguments still asks for at most 100 orders.
     */
    suspend fun getOrders(
        driverId: String? = null,
        customerId: String? = null,
        from: Long? = null,
        to: Long? = null,
        limit: Int = 100,
        regionId: String? = null,
    ): Result<List<Order>>

    /**
     * Each emitted element is its own Result, and a successful one may still carry a null order.
     */
    suspend fun getLatestOrderFlowForCustomerWithDriver(id: String): Flow<Result<Order?>>

    suspend fun getOrder(
        id: String,
        withCustomer: Boolean,
        withDriver: Boolean
    ): Result<Order>

    suspend fun getOrderCancellationPenalty(orderId: String): Result<Order.CancellationPenalty>

    /**
     * waypoints accepts null as well as the default empty list, so callers may pass either when
     * there are no stops between from and to.
     */
    suspend fun createOrder(
        fareId: String,
        from: LocationPlace,
        waypoints: List<LocationPlace>? = emptyList(),
        to: LocationPlace,
        promoCode: String? = null,
        paymentMethod: String,
        currency: String,
        stripePaymentMethodId: String? = null
    ): Result<String>

    suspend fun setOrderState(
        orderId: String,
        state: Order.State
    ): Result<Unit>

    suspend fun setOrderRating(orderId: String, byDriver: Boolean, rating: Int, message: String): Result<Unit>

    suspend fun arrivedToWaypoint(orderId: String, waypointIdx: Long): Result<Unit>
    suspend fun customerCancelOrder(orderId: String): Result<Unit>
    /**
     * Unlike customerCancelOrder, this call needs a reason and a CancelOrderType, and the message
     * may be null.
     */
    suspend fun driverCancelOrder(orderId: String, cancelOrderReason: CancelOrderReason, message: String?, type: CancelOrderType): Result<Unit>
    suspend fun updateCancellationOrderReason(orderId: String, reason: CancelOrderReason, message: String?): Result<Unit>

    suspend fun acceptOrderOffer(orderId: String): Result<Unit>

    /**
     * Returns the package-level OrderRouteInfo, which holds prices per fare, not the smaller
     * Order.OrderRouteInfo.
     */
    suspend fun getRouteInfo(from: LocationPlace, to: LocationPlace, waypoints: List<LocationPlace>? = emptyList(), promoCode: String? = null): Result<OrderRouteInfo>
}
