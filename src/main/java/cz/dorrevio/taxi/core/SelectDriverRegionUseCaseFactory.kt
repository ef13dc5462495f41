/*
 * Supplies Koin with a SelectDriverRegionUseCase that delegates to the DriverRepository taken from
 * the calling scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverRegionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectDriverRegionUseCaseFactory : Function2<Scope, ParametersHolder, SelectDriverRegionUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectDriverRegionUseCase {
        // Koin's get throws when the scope cannot resolve a DriverRepository, which aborts
        // creation of this use case.
        return SelectDriverRegionUseCase(
            scope.get<DriverRepository>()
        )
    }
}
