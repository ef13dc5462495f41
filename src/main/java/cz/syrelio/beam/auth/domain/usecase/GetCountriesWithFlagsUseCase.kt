/*
 * Use case taking no parameters that returns every country straight from the repository, with no
 * filtering or caching of its own.
 */
package cz.syrelio.beam.auth.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.syrelio.beam.auth.domain.CountryRepo
import cz.syrelio.beam.auth.domain.model.Country

class GetCountriesWithFlagsUseCase(private val countryRepository: CountryRepo) : UseCaseNoParams<List<Country>>() {

    override suspend fun doWork(params: Unit): List<Country> {
        return countryRepository.getAllCountries()
    }
}
