/*
 * Suspending DTO-to-Order mapper that passes false to fillNestedObjects, the same behaviour as
 * DriverFinishedOrdersPagedMapper.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order

private class DriverOrdersPagedMapper(
    private val repository: OrderRepositoryImpl,
) : suspend (OrderDto) -> Order {
    override suspend operator fun invoke(dto: OrderDto): Order =
        repository.fillNestedObjects(dto, false)
}
