/*
 * Use case for a driver cancelling an order: Params gathers the order id, reason, optional message
 * and cancel type, and doWork hands them to the repository in that order.
 */
package cz.dorrevio.taxi.core.order.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderType

class DriverCancelOrderUseCase(private val orderRepository: OrderRepository) :
    UseCaseResult<DriverCancelOrderUseCase.Params, Unit>() {

    /**
     * cancelType is MANUAL whenever a caller omits it, and a null message is forwarded as null.
     */
    class Params(
        val orderId: String,
        val cancelReason: CancelOrderReason,
        val message: String?,
        val cancelType: CancelOrderType = CancelOrderType.MANUAL
    )

    override suspend fun doWork(params: Params): Result<Unit> {
        return orderRepository.driverCancelOrder(
            params.orderId,
            params.cancelReason,
            params.message,
            params.cancelType
        )
    }
}
