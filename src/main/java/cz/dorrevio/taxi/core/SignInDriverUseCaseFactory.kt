/*
 * Builds the SignInDriverUseCase for Koin by resolving the DriverRepository from the scope it is
 * given.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.SignInDriverUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInDriverUseCaseFactory : Function2<Scope, ParametersHolder, SignInDriverUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInDriverUseCase {
        // The scope must hold a DriverRepository definition, otherwise get throws when this
        // factory is invoked.
        return SignInDriverUseCase(
            scope.get<DriverRepository>()
        )
    }
}
