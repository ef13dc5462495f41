/*
 * Fetches the driver's active order, which may be null, directly from the order repository.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

/**
 * Use case for getting driver active order
 */
class GetDriverActiveOrderUseCase(
    private val repository: OrderRepository
) : UseCaseResultNoParams<Order?>() {

  /**
   * The return type is inferred from the repository call.
   */
  override suspend fun doWork(params: Unit) = repository.getDriverActiveOrder()
}
