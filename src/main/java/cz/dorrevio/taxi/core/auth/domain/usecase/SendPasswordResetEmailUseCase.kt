/*
 * Requests a password reset for the address given as the String param and hands back the
 * repository's AuthState Result untouched.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult

class SendPasswordResetEmailUseCase(private val repository: AuthRepository) :
    UseCaseResult<String, AuthState>() {

    override suspend fun doWork(params: String): Result<AuthState> {
        return repository.sendPasswordResetEmail(params)
    }
}
