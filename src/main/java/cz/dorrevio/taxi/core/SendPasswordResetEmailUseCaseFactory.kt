/*
 * Supplies Koin with a SendPasswordResetEmailUseCase backed by the AuthRepository resolved from
 * the requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.usecase.SendPasswordResetEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendPasswordResetEmailUseCaseFactory : (Scope, ParametersHolder) -> SendPasswordResetEmailUseCase {
    /**
     * Injection parameters are ignored, and the repository instance shared here depends on how
     * AuthRepository itself is defined.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SendPasswordResetEmailUseCase(
        scope.get<AuthRepository>()
    )
}
