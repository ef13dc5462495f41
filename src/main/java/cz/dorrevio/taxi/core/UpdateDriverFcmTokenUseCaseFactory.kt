/*
 * Produces UpdateDriverFcmTokenUseCase for Koin, backed by the DriverRepository that the calling
 * scope resolves.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateDriverFcmTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateDriverFcmTokenUseCaseFactory : Function2<Scope, ParametersHolder, UpdateDriverFcmTokenUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateDriverFcmTokenUseCase {
        // Koin's get throws if no DriverRepository is bound, so that registration must exist
        // wherever this factory is used.
        return UpdateDriverFcmTokenUseCase(scope.get<DriverRepository>())
    }
}
