/*
 * Offers the repository's country list as a use case that takes no parameters.
 */
package cz.dorrevio.taxi.core.country.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.country.domain.CountryRepository
import cz.dorrevio.taxi.core.country.domain.model.Country

class GetCountriesUseCase(
        private val countryRepository: CountryRepository
) : UseCaseNoParams<List<Country>>() {
    /**
     * The Unit parameter is ignored, and the repository result is returned unchanged.
     */
    override suspend fun doWork(params: Unit) = countryRepository.getCountries()
}
