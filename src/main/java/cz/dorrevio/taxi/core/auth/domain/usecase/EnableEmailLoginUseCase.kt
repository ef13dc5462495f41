/*
 * Turns on email-and-password login by passing both values from Params to the repository and
 * returning its Result unchanged.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult

class EnableEmailLoginUseCase(private val repository: AuthRepository) :
    UseCaseResult<EnableEmailLoginUseCase.Params, Unit>() {

    /**
     * Neither field is checked here before it reaches the repository.
     */
    data class Params(val email: String, val password: String)

    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.enableEmailLogin(params.email, params.password)
    }
}
