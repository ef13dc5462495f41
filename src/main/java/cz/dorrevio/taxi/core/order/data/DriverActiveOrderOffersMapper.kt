/*
 * Suspending DTO-to-Order mapper that always passes true to fillNestedObjects, unlike the two
 * paged mappers, which pass false.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order

private class DriverActiveOrderOffersMapper(
    private val repository: OrderRepositoryImpl,
) : suspend (OrderDto) -> Order {
    override suspend operator fun invoke(dto: OrderDto): Order =
        repository.fillNestedObjects(dto, true)
}
