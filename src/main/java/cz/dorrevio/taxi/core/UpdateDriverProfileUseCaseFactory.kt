/*
 * Supplies Koin with an UpdateDriverProfileUseCase built around the DriverRepository looked up in
 * the scope passed to invoke.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateDriverProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateDriverProfileUseCaseFactory : Function2<Scope, ParametersHolder, UpdateDriverProfileUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateDriverProfileUseCase {
        // A missing DriverRepository definition makes get throw here, so this use case cannot be
        // created without that binding in the scope.
        return UpdateDriverProfileUseCase(
            scope.get<DriverRepository>()
        )
    }
}
