/*
 * Logs in with an email and a password through the repository and returns the repository's
 * AuthState Result without inspecting it.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult

class LoginWithEmailUseCase(
    private val repository: AuthRepository
) : UseCaseResult<LoginWithEmailUseCase.Params, AuthState>() {

    /**
     * Neither field is validated before it is handed to the repository.
     */
    data class Params(val email: String, val password: String)

    override suspend fun doWork(params: Params): Result<AuthState> {
        return repository.loginWithEmail(params.email, params.password)
    }
}
