/*
 * Builds a SignUpWithEmailUseCase for Koin on top of the AuthRepository resolved in the requesting
 * scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.usecase.SignUpWithEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignUpWithEmailUseCaseFactory : (Scope, ParametersHolder) -> SignUpWithEmailUseCase {
    /**
     * Parameters are not read, and an unregistered AuthRepository makes this lookup throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SignUpWithEmailUseCase(
        scope.get<AuthRepository>()
    )
}
