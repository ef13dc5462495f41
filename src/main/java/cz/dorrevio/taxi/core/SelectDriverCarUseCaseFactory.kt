/*
 * Provides a SelectDriverCarUseCase for Koin, constructed around the DriverRepository that the
 * calling scope resolves.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverCarUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectDriverCarUseCaseFactory : Function2<Scope, ParametersHolder, SelectDriverCarUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectDriverCarUseCase {
        // If no DriverRepository is defined in the scope, get throws and this factory produces
        // nothing.
        return SelectDriverCarUseCase(
            scope.get<DriverRepository>()
        )
    }
}
