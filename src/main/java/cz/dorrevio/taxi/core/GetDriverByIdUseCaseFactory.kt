/*
 * Supplies Koin with a GetDriverByIdUseCase that is wired to whatever DriverRepository the calling
 * scope resolves.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDriverByIdUseCaseFactory : Function2<Scope, ParametersHolder, GetDriverByIdUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDriverByIdUseCase {
        // Koin's get fails at resolution time if no DriverRepository is defined in the scope.
        return GetDriverByIdUseCase(
            scope.get<DriverRepository>()
        )
    }
}
