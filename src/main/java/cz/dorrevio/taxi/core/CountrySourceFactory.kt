/*
 * Creates the country source, which needs no dependencies, so neither the scope nor the parameters
 * are read.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.country.data.source.CountrySource
import cz.dorrevio.taxi.core.country.infrastructure.CountrySourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CountrySourceFactory : (Scope, ParametersHolder) -> CountrySource {
    /**
     * CountryModuleBlock registers this as a single, so it runs at most once per container.
     */
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = CountrySourceImpl()
}
