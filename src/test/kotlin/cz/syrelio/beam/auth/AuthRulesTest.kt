/*
 * Checks the rules behind the login screens without any UI. PhoneNumberState decides whether a
 * number is valid, and the country search is built by hand from CountryRepoImpl with no dependency
 * injection. It also checks that every country has a drawable flag, a distinct flag and a prefix
 * of one to three digits.
 */
package cz.syrelio.beam.auth

import androidx.test.core.app.ApplicationProvider
import cz.dorrevio.taxi.core.base.Result
import cz.syrelio.beam.auth.data.CountryRepoImpl
import cz.syrelio.beam.auth.domain.usecase.GetCountriesWithFlagsUseCase
import cz.syrelio.beam.auth.domain.usecase.SearchCountryUseCase
import cz.syrelio.beam.auth.ui.vm.AuthViewModel.PhoneNumberState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The rules under the login screens: which numbers count as valid, and the country search. */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {
    /**
     * stopKoin clears any global Koin context the application started, so the next test's
     * application can start its own.
     */
    @After fun tearDown() { stopKoin() }

    @Test
    fun phoneNumberValidation() {
        // No countryCode is given, so the state's default country applies.
        assertTrue(PhoneNumberState(phoneNumber = "777123456").correctNumber)
        assertTrue(PhoneNumberState(countryCode = "de", phoneNumber = "15123456789").correctNumber)
        // Numbers that are too short or empty are not valid.
        assertFalse(PhoneNumberState(phoneNumber = "777").correctNumber)
        assertFalse(PhoneNumberState(phoneNumber = "").correctNumber)
        // too long to parse: the formatter gives null
        assertFalse(PhoneNumberState(phoneNumber = "12345678901234567890").correctNumber)
    }

    @Test
    fun countrySearchMatchesNamePartIgnoringCase() = runBlocking {
        val search = SearchCountryUseCase(GetCountriesWithFlagsUseCase(CountryRepoImpl(ApplicationProvider.getApplicationContext())))
        fun names(query: String) = runBlocking { (search(query) as Result.Success).data.map { it.name } }
        // The search matches part of a name and ignores case, so "germ" and "GERMANY" both find
        // only Germany.
        assertEquals(listOf("Germany"), names("germ"))
        assertEquals(listOf("Germany"), names("GERMANY"))
        // containsAll is used because other country names containing "land" may also match.
        assertTrue(names("land").containsAll(listOf("Finland", "Iceland", "Ireland", "Poland", "Switzerland", "Netherlands")))
        assertTrue(names("xyz").isEmpty())
        // An empty query matches every country, which is all 34.
        assertEquals(34, names("").size)
    }

    @Test
    fun everyCountryHasItsFlagAndPrefix() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val countries = CountryRepoImpl(context).getAllCountries()
        // All 34 flags being distinct means no two countries share a flag resource.
        assertEquals(34, countries.map { it.flag }.toSet().size)
        countries.forEach {
            // The country name is the failure message. A prefix holds only digits, with no plus
            // sign.
            assertTrue(it.name, context.getDrawable(it.flag) != null && it.phonePrefix.matches(Regex("[0-9]{1,3}")))
        }
        assertEquals("420", countries.single { it.name == "Czech Republic" }.phonePrefix)
    }
}
