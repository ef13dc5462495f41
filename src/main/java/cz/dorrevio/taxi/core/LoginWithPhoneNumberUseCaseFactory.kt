/*
 * Supplies Koin with a LoginWithPhoneNumberUseCase backed by the AuthRepository resolved from the
 * requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.usecase.LoginWithPhoneNumberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginWithPhoneNumberUseCaseFactory : (Scope, ParametersHolder) -> LoginWithPhoneNumberUseCase {
    /**
     * Parameters passed at injection are not read, and an AuthRepository must already be
     * registered or the lookup throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LoginWithPhoneNumberUseCase(
        scope.get<AuthRepository>()
    )
}
