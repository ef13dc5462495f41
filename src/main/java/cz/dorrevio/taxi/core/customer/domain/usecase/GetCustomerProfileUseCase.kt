/*
 * Loads the current customer's profile in two repository calls: look up the current customer id,
 * then fetch that customer.
 */
package cz.dorrevio.taxi.core.customer.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.CustomerError
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.customer.domain.model.Customer

class GetCustomerProfileUseCase(
        private val repository: CustomerRepository
) : UseCaseResultNoParams<Customer>() {

    override suspend fun doWork(params: Unit): Result<Customer> {
        // If the id lookup fails, its own error is dropped and replaced by
        // CustomerError.CannotFindCustomerId; an error from getCustomer is returned unchanged.
        return when(val result = repository.getCurrentCustomerId()){
            is Result.Success -> repository.getCustomer(result.data)
            is Result.Error -> Result.Error(CustomerError.CannotFindCustomerId)
        }
    }
}
