/*
 * Serves the country list by passing straight through to a CountrySource, with no caching,
 * filtering or sorting.
 */
package cz.dorrevio.taxi.core.country.data

import cz.dorrevio.taxi.core.country.data.source.CountrySource
import cz.dorrevio.taxi.core.country.domain.CountryRepository
import cz.dorrevio.taxi.core.country.domain.model.Country

class CountryRepositoryImpl(private val countrySource: CountrySource) : CountryRepository {
    override fun getCountries(): List<Country> = countrySource.getCountries()
}
