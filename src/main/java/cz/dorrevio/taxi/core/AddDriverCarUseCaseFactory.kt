/*
 * Builds an AddDriverCarUseCase for Koin by resolving the DriverRepository from the scope it is
 * called with and handing it to the constructor.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.AddDriverCarUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddDriverCarUseCaseFactory : Function2<Scope, ParametersHolder, AddDriverCarUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AddDriverCarUseCase {
        return AddDriverCarUseCase(
            scope.get<DriverRepository>()
        )
    }
}
