/*
 * Builds SelectDriverCompanyUseCase for Koin by looking up the DriverRepository in the scope and
 * passing it straight to the constructor.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverCompanyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectDriverCompanyUseCaseFactory : Function2<Scope, ParametersHolder, SelectDriverCompanyUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectDriverCompanyUseCase {
        // Resolution happens on each invocation, so a missing DriverRepository binding fails here
        // at runtime rather than at startup.
        return SelectDriverCompanyUseCase(
            scope.get<DriverRepository>()
        )
    }
}
