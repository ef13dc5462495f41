/*
 * Builds the get-countries use case from the CountryRepository in the scope, and ignores the
 * parameters.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.country.domain.CountryRepository
import cz.dorrevio.taxi.core.country.domain.usecase.GetCountriesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCountriesUseCaseFactory : (Scope, ParametersHolder) -> GetCountriesUseCase {
    /**
     * CountryModuleBlock calls this for every request, because it is registered as a factory,
     * while the repository comes back as a single.
     */
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = GetCountriesUseCase(
        scope.get<CountryRepository>()
    )
}
