/*
 * Starts login by phone number, passing the String param to the repository and returning its
 * AuthState output through the UseCaseFlowResult base.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.usecases.UseCaseFlowResult

class LoginWithPhoneNumberUseCase(private val repository: AuthRepository) :
    UseCaseFlowResult<String, AuthState>() {

    override suspend fun doWork(params: String) = repository.loginWithNumber(params)
}
