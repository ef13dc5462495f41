/*
 * Use case that changes an order's state by passing the order's id and the new state to the
 * repository and returning its Result as is.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

class SetOrderStateUseCase(private val orderRepository: OrderRepository) :
    UseCaseResult<SetOrderStateUseCase.OrderStateChange, Unit>() {

    data class OrderStateChange(val order: Order, val state: Order.State)

    override suspend fun doWork(params: OrderStateChange): Result<Unit> {
        /**
         * Only the id is read from the Order, so its other fields play no part in the update.
         */
        return orderRepository.setOrderState(params.order.id, params.state)
    }
}
