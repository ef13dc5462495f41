/*
 * Supplies a fixed, in-memory list of countries and hands it out through getCountries. Each entry
 * is built from a name and two short strings. The list is built once, on first access, and every
 * call after that reuses it.
 */
package cz.dorrevio.taxi.core.country.infrastructure

import cz.dorrevio.taxi.core.country.data.source.CountrySource
import cz.dorrevio.taxi.core.country.domain.model.Country

class CountrySourceImpl : CountrySource {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one list.
     * Czech Republic comes first and the rest are in alphabetical order. Canada and United States
     * share "1", so the third value is not unique.
     */
    private val listOfCountries by lazy {
        //region List of countries
        mutableListOf(
            Country("Czech Republic", "cz", "420"),
            Country("Australia", "au", "61"),
            Country("Austria", "at", "43"),
            Country("Belgium", "be", "32"),
            Country("Canada", "ca", "1"),
            Country("China", "cn", "86"),
            Country("Denmark", "dk", "45"),
            Country("Finland", "fi", "358"),
            Country("France", "fr", "33"),
            Country("Germany", "de", "49"),
            Country("Greece", "gr", "30"),
            Country("India", "in", "91"),
            Country("Ireland", "ie", "353"),
            Country("Italy", "it", "39"),
            Country("Japan", "jp", "81"),
            Country("Netherlands", "nl", "31"),
            Country("Norway", "no", "47"),
            Country("Poland", "pl", "48"),
            Country("Portugal", "pt", "351"),
            Country("Russia", "ru", "7"),
            Country("Slovakia", "sk", "421"),
            Country("Slovenia", "si", "386"),
            Country("Spain", "es", "34"),
            Country("Sweden", "se", "46"),
            Country("Switzerland", "ch", "41"),
            Country("Turkey", "tr", "90"),
            Country("United Kingdom", "gb", "44"),
            Country("United States", "us", "1"),
            Country("Vietnam", "vn", "84")
        )
        //endregion
    }

    /**
     * Every call returns the same list instance, so all callers share one object.
     */
    override fun getCountries(): List<Country> {
        return listOfCountries
    }
}
