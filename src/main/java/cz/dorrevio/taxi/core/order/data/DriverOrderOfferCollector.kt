/*
 * Forwards single, possibly absent order offers downstream, converting each present DTO through
 * fillNestedObjects with the flag set to true.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order
import kotlinx.coroutines.flow.FlowCollector

internal class DriverOrderOfferCollector<T>(
    private val downstream: FlowCollector<Order?>,
    private val repository: OrderRepositoryImpl,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null value is passed on as null without touching the repository. A non-null value that
        // is not an OrderDto throws on this cast.
        val dto = value as OrderDto?
        downstream.emit(dto?.let { repository.fillNestedObjects(it, true) })
    }
}
