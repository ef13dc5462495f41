package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order

private class AsDomainMapper(
    private val repository: OrderRepositoryImpl,
    private val fetchCustomer: Boolean,
) : suspend (OrderDto) -> Order {
    /**
     * The repository is the receiver scope for fillNestedObjects. fetchCustomer is passed on
     * unchanged.
     */
    override suspend operator fun invoke(dto: OrderDto): Order =
        with(repository) { dto.fillNestedObjects(fetchCustomer) }
}
