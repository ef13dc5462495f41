/*
 * Fetches the driver's active order offers from the repository as a list, taking no parameters and
 * adding no logic.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

class GetActiveOffersUseCase(
    private val orderRepository: OrderRepository
) : UseCaseResultNoParams<List<Order>>() {

    override suspend fun doWork(params: Unit) = orderRepository.getDriverActiveOrderOffers()
}
