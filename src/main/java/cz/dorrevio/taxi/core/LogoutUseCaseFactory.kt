/*
 * Builds a LogoutUseCase for Koin from both the AuthRepository and the DriverRepository resolved
 * in the requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.usecase.LogoutUseCase
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogoutUseCaseFactory : (Scope, ParametersHolder) -> LogoutUseCase {
    /**
     * The arguments are positional, with the auth repository first and the driver repository
     * second, and both must be registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LogoutUseCase(
        scope.get<AuthRepository>(),
        scope.get<DriverRepository>()
    )
}
