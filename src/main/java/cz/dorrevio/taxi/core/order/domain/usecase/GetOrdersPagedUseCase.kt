/*
 * Loads one page of the driver's orders by passing the paging parameter's fields to the
 * repository.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.usecase.parameters.PagingParameter

/**
 * Use case for getting driver orders in finite paged set
 */
class GetOrdersPagedUseCase(
    private val orderRepository: OrderRepository
) : UseCaseResult<PagingParameter, List<Order>>() {

  /**
   * Arguments go in the order start position, load size, then asEndPosition, and the repository
   * result is returned unchanged.
   */
  override suspend fun doWork(params: PagingParameter) =
      orderRepository.getDriverOrdersPaged(params.startPosition, params.loadSize,
          params.asEndPosition)
}
