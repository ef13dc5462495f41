/*
 * Declares the order reads and the single rating write against Firestore, split between streaming
 * calls that return a Flow and one-shot suspend calls that wrap their outcome in Result. Most
 * calls take a Relation, so the same query can be scoped to the driver side or the customer side
 * of an order.
 */
package cz.dorrevio.taxi.core.order.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface FirestoreOrderApi {

    fun getOrderOffer(relation: Relation): Flow<OrderDto?>

    suspend fun getActiveOrder(relation: Relation): Result<OrderDto>

    suspend fun getActiveOrderOffer(relation: Relation): Result<List<OrderDto>>

    fun getActiveOrders(relation: Relation): Flow<List<OrderDto>>

    suspend fun getFinishedOrdersPaged(
        startPosition: Instant,
        loadSize: Int,
        asEndPosition: Boolean,
        relation: Relation
    ): Result<List<OrderDto>>

    suspend fun setOrderDriverRating(orderId: String, rating: Int): Result<Unit>

    fun getOrdersBetween(
        from: Instant,
        to: Instant,
        relation: Relation
    ): Flow<List<OrderDto>>

    fun getCancelledOrdersFlow(
        relation: Relation
    ): Flow<List<OrderDto>>

    suspend fun getOrdersPaged(
        startPosition: Instant,
        loadSize: Int,
        asEndPosition: Boolean,
        relation: Relation
    ): Result<List<OrderDto>>

    fun getLatestOrderFlowForCustomer(id: String): Flow<Result<OrderDto>>

    /**
     * Picks which party's orders a query concerns.
     */
    enum class Relation { DRIVER, CUSTOMER }
}
