/*
 * Koin definition that builds GetCustomerHistoryOrdersUseCase from two repositories resolved from
 * the scope, one for orders and one for customers.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetCustomerHistoryOrdersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCustomerHistoryOrdersUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCustomerHistoryOrdersUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCustomerHistoryOrdersUseCase {
        // Both repositories are resolved in the order written before construction, and if either
        // binding is missing, scope.get throws and nothing is built.
        return GetCustomerHistoryOrdersUseCase(
            orderRepository = scope.get<OrderRepository>(),
            customerRepository = scope.get<CustomerRepository>()
        )
    }

}
