/*
 * Wraps a source flow of order DTO lists as a flow of domain order lists, converting every
 * emission through AsDomainCollector with the chosen fetchCustomer flag.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AsDomainFlow(
    private val source: Flow<List<OrderDto>>,
    private val repository: OrderRepositoryImpl,
    private val fetchCustomer: Boolean,
) : Flow<List<Order>> {
    override suspend fun collect(collector: FlowCollector<List<Order>>) {
        // Each collect call starts a separate collection of source bound to that caller's
        // collector, so the mapping work runs once per collector.
        source.collect(
            AsDomainCollector(
                downstream = collector,
                repository = repository,
                fetchCustomer = fetchCustomer,
            ),
        )
    }
}
