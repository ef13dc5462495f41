/*
 * Builds the country repository implementation from the CountrySource found in the scope, and
 * never reads the parameters.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.country.data.CountryRepositoryImpl
import cz.dorrevio.taxi.core.country.data.source.CountrySource
import cz.dorrevio.taxi.core.country.domain.CountryRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CountryRepositoryFactory : (Scope, ParametersHolder) -> CountryRepository {
    /**
     * Resolution fails in Koin if no CountrySource is defined, so CountrySourceFactory must be
     * registered in the same container.
     */
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = CountryRepositoryImpl(
        scope.get<CountrySource>()
    )
}
