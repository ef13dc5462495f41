/*
 * Asks the repository to send the verification code again for the given String param and returns
 * its AuthState Result unchanged.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult

class ResendVerificationCodeUseCase(private val repository: AuthRepository) :
    UseCaseResult<String, AuthState>() {

    override suspend fun doWork(params: String): Result<AuthState> {
        return repository.resendVerificationCode(params)
    }
}
