/*
 * Builds the update-customer-profile use case around the CustomerRepository resolved from the
 * scope. The parameters are ignored, and because it is a class, an instance must be created before
 * use.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateCustomerProfileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateCustomerProfileFactory : (Scope, ParametersHolder) -> UpdateCustomerProfileUseCase {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UpdateCustomerProfileUseCase {
        // This is resolved by interface type, which depends on a CustomerRepository definition or
        // secondary binding, such as the one CustomerRepositoryBinding adds.
        val customerRepository = scope.get<CustomerRepository>()
        return UpdateCustomerProfileUseCase(
            customerRepository,
        )
    }
}
