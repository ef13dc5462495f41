/*
 * Registers the country chain of use case, repository and source in a Koin module. Each one is
 * created by its own factory object, which gets the scope and parameters.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.country.data.source.CountrySource
import cz.dorrevio.taxi.core.country.domain.CountryRepository
import cz.dorrevio.taxi.core.country.domain.usecase.GetCountriesUseCase

import org.koin.core.module.Module

internal object CountryModuleBlock : (Module) -> Unit {
    override operator fun invoke(
        module: Module
    ) {
        // This is a factory definition, so every request builds a new use case, while the
        // repository and source below are each kept as a single instance.
        module.factory<GetCountriesUseCase> { (GetCountriesUseCaseFactory.invoke(this, it)) }

        module.single<CountryRepository> { (CountryRepositoryFactory.invoke(this, it)) }

        module.single<CountrySource> { (CountrySourceFactory.invoke(this, it)) }
    }
}
