package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.atEndOfWeek
import cz.dorrevio.taxi.core.base.atStartOfWeek
import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Instant

/**
 * Use case for getting completed driver orders (state COMPLETED) that appear in the selected week.
 * Parameter is date (Instant) of ANY instance of the week selected, the week bounds are calculated from it.
 */
class GetCompletedOrdersInWeekUseCase(
    private val orderRepository: OrderRepository
) : UseCase<Instant, List<Order>>() {

    override suspend fun doWork(params: Instant): List<Order> {
        // Only the first emission of the repository flow is taken, so callers get a one-time
        // snapshot and later changes in that week are not seen.
        val orders = orderRepository.getDriverOrdersBetween(params.atStartOfWeek, params.atEndOfWeek).first()
        // Orders in any other state are dropped here, so an empty list comes back when none are
        // completed.
        return orders.filter { it.state == Order.State.COMPLETED }
    }
}
