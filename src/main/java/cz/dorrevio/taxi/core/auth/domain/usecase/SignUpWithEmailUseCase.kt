/*
 * Registers a new account with email and password, plus an optional phone, by passing Params
 * straight to the repository and returning its AuthState Result.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult

class SignUpWithEmailUseCase(private val repository: AuthRepository) :
    UseCaseResult<SignUpWithEmailUseCase.Params, AuthState>() {

    /**
     * phone defaults to null, so callers may leave it out.
     */
    data class Params(val email: String, val password: String, val phone: String? = null)

    override suspend fun doWork(params: Params): Result<AuthState> {
        return repository.registerWithEmail(params.email, params.password, params.phone)
    }
}
