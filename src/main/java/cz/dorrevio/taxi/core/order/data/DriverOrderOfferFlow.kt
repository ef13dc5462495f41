/*
 * Exposes a flow of nullable order DTOs as a flow of nullable domain Orders, delegating every
 * emission to DriverOrderOfferCollector.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DriverOrderOfferFlow(
    private val source: Flow<OrderDto?>,
    private val repository: OrderRepositoryImpl,
) : Flow<Order?> {
    override suspend fun collect(collector: FlowCollector<Order?>) {
        // Every collect call runs its own collection of source, so repository lookups are repeated
        // for each collector.
        source.collect(
            DriverOrderOfferCollector(
                downstream = collector,
                repository = repository,
            ),
        )
    }
}
