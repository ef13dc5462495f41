/*
 * Supplies Koin with a HasEnabledEmailLoginUseCase built on the AuthRepository found in the
 * requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.usecase.HasEnabledEmailLoginUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HasEnabledEmailLoginUseCaseFactory : (Scope, ParametersHolder) -> HasEnabledEmailLoginUseCase {
    /**
     * A new use case is built on each call, while the repository's lifetime is set by its own Koin
     * definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = HasEnabledEmailLoginUseCase(
        scope.get<AuthRepository>()
    )
}
