/*
 * Creates SetDriverFcmTokenUseCase for Koin, injecting the DriverRepository resolved from the
 * scope passed to invoke.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.SetDriverFcmTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetDriverFcmTokenUseCaseFactory : Function2<Scope, ParametersHolder, SetDriverFcmTokenUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SetDriverFcmTokenUseCase {
        // Changing this use case's constructor signature requires updating this call, since it is
        // the place where its dependencies are supplied.
        return SetDriverFcmTokenUseCase(
            scope.get<DriverRepository>()
        )
    }
}
