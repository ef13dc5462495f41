/*
 * Fetches one order by id through the order repository, optionally with its customer and driver
 * attached.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

class GetOrderByIdUseCase(
    private val repo: OrderRepository
) : UseCaseResult<GetOrderByIdUseCase.Params, Order>() {

    override suspend fun doWork(params: Params) =
        repo.getOrder(params.orderId, params.withCustomer, params.withDriver)

    /**
     * Both flags default to false, so Params(orderId) asks for the order alone.
     */
    data class Params(
        val orderId: String,
        val withCustomer: Boolean = false,
        val withDriver: Boolean = false
    )
}
