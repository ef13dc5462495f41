/*
 * Builds the get-customer-profile use case around the CustomerRepository resolved from the scope.
 * The parameters are ignored, and because it is a class, an instance must be created before use.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCustomerProfileFactory : (Scope, ParametersHolder) -> GetCustomerProfileUseCase {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetCustomerProfileUseCase {
        // This is resolved by interface type, so the container needs a CustomerRepository
        // definition or secondary binding, or Koin throws.
        val customerRepository = scope.get<CustomerRepository>()
        return GetCustomerProfileUseCase(
            customerRepository,
        )
    }
}
