/*
 * Use case for a customer cancelling an order: the string parameter goes unchanged to the
 * repository's customer cancel call, and that call's Result is returned directly.
 */
package cz.dorrevio.taxi.core.order.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository

class CustomerCancelOrderUseCase(private val orderRepository: OrderRepository) : UseCaseResult<String, Unit>() {

    override suspend fun doWork(params: String): Result<Unit> {
        return orderRepository.customerCancelOrder(params)
    }
}
