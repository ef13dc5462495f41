/*
 * Looks up the cancellation penalty for an order by passing the string parameter straight to the
 * repository and returning its Result unchanged.
 */
package cz.dorrevio.taxi.core.order.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

class GetOrderCancellationPenaltyUseCase(
    private val repository: OrderRepository
) : UseCaseResult<String, Order.CancellationPenalty>() {

    override suspend fun doWork(params: String): Result<Order.CancellationPenalty> {
        return repository.getOrderCancellationPenalty(params)
    }

}
