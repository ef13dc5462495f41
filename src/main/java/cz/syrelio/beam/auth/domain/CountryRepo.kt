/*
 * Defines access to all countries and to a selected country, shared as a nullable flow.
 */
package cz.syrelio.beam.auth.domain

import cz.syrelio.beam.auth.domain.model.Country
import kotlinx.coroutines.flow.SharedFlow

interface CountryRepo {

    suspend fun getAllCountries(): List<Country>

    suspend fun getSelectedCountry(): SharedFlow<Country?>

    suspend fun selectCountry(country: Country?)
}
