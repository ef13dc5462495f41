/*
 * Plain value type for a country; equality compares all three strings.
 */
package cz.dorrevio.taxi.core.country.domain.model

data class Country(val name: String, val isoCode: String, val phoneCode: String)
