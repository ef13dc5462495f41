/*
 * Supplies a GetDriversCarUseCase built on top of GetCurrentDriverUseCase, resolved from the Koin
 * scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.GetCurrentDriverUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversCarUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDriversCarUseCaseFactory : Function2<Scope, ParametersHolder, GetDriversCarUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDriversCarUseCase {
        // The only dependency comes from the scope, so changing this use case's constructor means
        // updating this call.
        return GetDriversCarUseCase(scope.get<GetCurrentDriverUseCase>())
    }
}
