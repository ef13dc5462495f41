/*
 * Passes a driver's new first name, last name and email straight to the repository and returns its
 * result unchanged. Nothing here checks the values, so empty or malformed input reaches the
 * repository as given.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class UpdateDriverProfileUseCase(
    private val repository: DriverRepository,
) : UseCaseResult<UpdateDriverProfileUseCase.Params, Unit>() {
    data class Params(
        val firstName: String,
        val lastName: String,
        val email: String,
    )

    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.updateDriverProfile(
            firstName = params.firstName,
            lastName = params.lastName,
            email = params.email
        )
    }
}
