/*
 * Creates a customer by passing the four Params fields to the repository and returning its Result
 * unchanged; only the phone number must be non-null.
 */
package cz.dorrevio.taxi.core.customer.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository

class CreateCustomerUseCase(
        private val customerRepository: CustomerRepository
) : UseCaseResult<CreateCustomerUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        // The repository receives the phone number before the email, which is not the order Params
        // declares them in, so keep the positions aligned when editing either side.
        return customerRepository.createCustomer(
                params.firstName,
                params.lastName,
                params.phoneNumber,
                params.email
        )
    }

    class Params(
            val firstName: String?,
            val lastName: String?,
            val email: String?,
            val phoneNumber: String
    )
}
