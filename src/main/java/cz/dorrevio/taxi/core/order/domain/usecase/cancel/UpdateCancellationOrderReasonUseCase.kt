/*
 * Use case that changes the recorded cancellation reason of an order: Params carries the id, the
 * new reason and an optional message, which doWork forwards to the repository.
 */
package cz.dorrevio.taxi.core.order.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason

class UpdateCancellationOrderReasonUseCase(private val orderRepository: OrderRepository) :
    UseCaseResult<UpdateCancellationOrderReasonUseCase.Params, Unit>() {

    /**
     * message is nullable and passed on as null; unlike the driver cancel Params, there is no
     * cancel type here.
     */
    class Params(val orderId: String, val cancelReason: CancelOrderReason, val message: String?)

    override suspend fun doWork(params: Params): Result<Unit> {
        return orderRepository.updateCancellationOrderReason(
            params.orderId,
            params.cancelReason,
            params.message
        )
    }
}
