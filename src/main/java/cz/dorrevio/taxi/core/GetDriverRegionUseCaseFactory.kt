/*
 * Produces a GetDriverRegionUseCase for Koin. It depends on another use case,
 * GetCurrentDriverUseCase, rather than on the repository directly.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.GetCurrentDriverUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverRegionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDriverRegionUseCaseFactory : Function2<Scope, ParametersHolder, GetDriverRegionUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDriverRegionUseCase {
        // That use case has to be resolvable in the same scope, or get throws when this factory
        // runs.
        return GetDriverRegionUseCase(scope.get<GetCurrentDriverUseCase>())
    }
}
