/*
 * Domain-side access to the list of countries, called synchronously.
 */
package cz.dorrevio.taxi.core.country.domain

import cz.dorrevio.taxi.core.country.domain.model.Country

interface CountryRepository {
    fun getCountries(): List<Country>
}
