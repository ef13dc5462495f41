/*
 * Accepts an order offer by handing the parameter's order id straight to the repository, adding no
 * logic of its own.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository

class AcceptOrderOfferUseCase(
    private val orderRepository: OrderRepository
) : UseCaseResult<OrderIdParam, Unit>() {

    override suspend fun doWork(params: OrderIdParam) = orderRepository.acceptOrderOffer(params.orderId)
}
