/*
 * Suspending DTO-to-Order mapper with the fillNestedObjects flag fixed at false. Its behaviour
 * matches DriverOrdersPagedMapper exactly.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order

private class DriverFinishedOrdersPagedMapper(
    private val repository: OrderRepositoryImpl,
) : suspend (OrderDto) -> Order {
    override suspend operator fun invoke(dto: OrderDto): Order =
        repository.fillNestedObjects(dto, false)
}
