/*
 * Builds the create-customer use case around the CustomerRepository resolved from the scope, and
 * ignores the parameters. Because it is a class, each instance must be created before use.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.customer.domain.usecase.CreateCustomerUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateCustomerFactory : (Scope, ParametersHolder) -> CreateCustomerUseCase {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CreateCustomerUseCase {
        // The lookup is by interface type, so a definition such as one extended by
        // CustomerRepositoryBinding must exist, or Koin throws.
        val customerRepository = scope.get<CustomerRepository>()
        return CreateCustomerUseCase(
            customerRepository,
        )
    }
}
