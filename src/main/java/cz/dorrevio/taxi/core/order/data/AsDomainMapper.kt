/*
 * Turns a single order DTO into a domain Order by delegating to
 * OrderRepositoryImpl.fillNestedObjects. Because it is a suspend function type, an instance can be
 * passed directly to the asyncMap call in AsDomainCollector.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order

internal class AsDomainMapper(
    private val repository: OrderRepositoryImpl,
    private val fetchCustomer: Boolean,
) : suspend (OrderDto) -> Order {
    /**
     * fetchCustomer is passed on unchanged to the repository's fillNestedObjects.
     */
    override suspend operator fun invoke(dto: OrderDto): Order =
        repository.fillNestedObjects(dto, fetchCustomer)
}
