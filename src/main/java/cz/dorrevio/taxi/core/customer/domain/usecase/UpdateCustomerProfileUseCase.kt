/*
 * Updates the customer's email, first name and last name through the repository and returns its
 * Result unchanged.
 */
package cz.dorrevio.taxi.core.customer.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository

class UpdateCustomerProfileUseCase(
        private val repository: CustomerRepository
) : UseCaseResult<UpdateCustomerProfileUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.updateCustomerProfile(
                params.email,
                params.firstName,
                params.lastName
        )
    }

    /**
     * All three fields are non-null, unlike the optional names and email in
     * CreateCustomerUseCase.Params, so each call supplies every value.
     */
    data class Params(
            val email: String,
            val firstName: String,
            val lastName: String
    )
}
