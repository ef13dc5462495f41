/*
 * Looks up the current customer's id, then loads that customer's orders; if the id lookup fails,
 * that failure is passed on and the order repository is not called.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

/**
 * Use case for getting orders of the current customer
 */
class GetCustomerHistoryOrdersUseCase(
    private val orderRepository: OrderRepository,
    private val customerRepository: CustomerRepository
): UseCaseResultNoParams<List<Order>>() {

    override suspend fun doWork(params: Unit): Result<List<Order>> {
        val customerIdResult = customerRepository.getCurrentCustomerId()
        return when (customerIdResult) {
        is Result.Success -> {
            orderRepository.getOrders(customerId = customerIdResult.data)
        }
        is Result.Error -> {
            // The error is rewrapped because the id result is typed for the id, not for a list of
            // orders; the original error value is kept.
            Result.Error(customerIdResult.error)
        }
      }
    }
}
