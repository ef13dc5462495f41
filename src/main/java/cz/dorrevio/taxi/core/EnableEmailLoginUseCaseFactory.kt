/*
 * Creates an EnableEmailLoginUseCase for Koin, handing it whichever AuthRepository the requesting
 * scope resolves.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.usecase.EnableEmailLoginUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnableEmailLoginUseCaseFactory : (Scope, ParametersHolder) -> EnableEmailLoginUseCase {
    /**
     * The parameters holder is unused, and an unregistered AuthRepository makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = EnableEmailLoginUseCase(
        scope.get<AuthRepository>()
    )
}
