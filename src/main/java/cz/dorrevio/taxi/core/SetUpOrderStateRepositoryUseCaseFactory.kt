/*
 * Builds a SetUpOrderStateRepositoryUseCase from the scope's OrderStateRepository and
 * CustomerRepository, making it the only factory here that depends on the customer repository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.SetUpOrderStateRepositoryUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetUpOrderStateRepositoryUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetUpOrderStateRepositoryUseCase {
        val orderStateRepository = scope.get<OrderStateRepository>()
        // Both repositories are fetched before the constructor runs; if either definition is
        // missing, Koin's get throws and nothing is returned.
        val customerRepository = scope.get<CustomerRepository>()

        return SetUpOrderStateRepositoryUseCase(orderStateRepository, customerRepository)
    }
}
