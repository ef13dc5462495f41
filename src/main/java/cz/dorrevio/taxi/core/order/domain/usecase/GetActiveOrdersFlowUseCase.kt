/*
 * Returns the repository's flow of the driver's active order lists as it is, without collecting or
 * transforming it.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

import kotlinx.coroutines.flow.Flow

class GetActiveOrdersFlowUseCase(
    private val repository: OrderRepository
) : UseCaseNoParams<Flow<List<Order>>>() {

    override suspend fun doWork(params: Unit) = repository.getDriverActiveOrdersFlow()
}
