/*
 * Hands Koin a GetMyCarsUseCase that reads through the DriverRepository resolved from the scope it
 * is invoked with.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.GetMyCarsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMyCarsUseCaseFactory : Function2<Scope, ParametersHolder, GetMyCarsUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMyCarsUseCase {
        // Koin's get throws if no DriverRepository binding exists at this point.
        return GetMyCarsUseCase(
            scope.get<DriverRepository>()
        )
    }
}
