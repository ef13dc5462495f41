/*
 * Data-layer supplier of countries that CountryRepositoryImpl returns to callers unchanged.
 */
package cz.dorrevio.taxi.core.country.data.source

import cz.dorrevio.taxi.core.country.domain.model.Country

interface CountrySource {
    fun getCountries(): List<Country>
}
