/*
 * Adapts a flow collector that receives lists of order DTOs into one that passes on lists of
 * domain orders, mapping each element through AsDomainMapper.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.base.asyncMap
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector

internal class AsDomainCollector<T>(
    private val downstream: FlowCollector<List<Order>>,
    private val repository: OrderRepositoryImpl,
    private val fetchCustomer: Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast from the generic T is unchecked, so upstream must emit List<OrderDto>. Any
        // non-list value throws here, and element types are not checked at runtime.
        val items = value as List<OrderDto>
        // Maps every order concurrently and waits for all of them before emitting.
        downstream.emit(
            items.asyncMap(AsDomainMapper(repository, fetchCustomer)).awaitAll(),
        )
    }
}
