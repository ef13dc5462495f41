/*
 * Completes code-based login by giving the String param, the code, to the repository and returning
 * its AuthState Result with no checks.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult

class VerifyCodeAndLoginUseCase(private val repository: AuthRepository) :
    UseCaseResult<String, AuthState>() {

    override suspend fun doWork(params: String): Result<AuthState> {
        return repository.verifyCodeAndLogin(params)
    }
}
