/*
 * Builds GetDriversEmailUseCase for Koin from the GetCurrentDriverUseCase found in the calling
 * scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.GetCurrentDriverUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDriversEmailUseCaseFactory : Function2<Scope, ParametersHolder, GetDriversEmailUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDriversEmailUseCase {
        // Resolution happens on every invoke, so a missing GetCurrentDriverUseCase definition only
        // shows up when this factory is first used.
        return GetDriversEmailUseCase(scope.get<GetCurrentDriverUseCase>())
    }
}
