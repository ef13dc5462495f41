/*
 * Runs first-run onboarding end to end for a new customer. HomeActivity starts on the onboarding
 * destination, and the test steps through the info pages and edits the prefilled profile form. It
 * then rebuilds the fragment's view to show that the typed values survive, and finishes
 * onboarding. Finally it checks that the map shows, the server stores the edited name with the
 * email in lower case, and the new_user preference is cleared.
 */
package cz.syrelio.beam.onboarding

import androidx.fragment.app.FragmentActivity
import cz.syrelio.beam.R
import cz.syrelio.beam.home.homeNav
import cz.syrelio.beam.home.isAt
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.testing.AppRule
import cz.syrelio.beam.testing.Semantics
import cz.syrelio.beam.testing.startApp
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First run: HomeActivity opens onboarding for a new customer; its last page saves the profile. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule val rule = AppRule()

    private fun text(id: Int) = rule.app.getString(id)

    @Test
    fun pagesPrefilledProfileSavedThenMap() {
        // newUser = true makes HomeActivity start on onboarding instead of the map.
        val uid = rule.signIn(newUser = true)
        val home = rule.startApp()
        assertTrue(home is HomeActivity)
        assertTrue(home.homeNav().isAt(R.id.vOnboardingFragment))
        val screen = Semantics(home)

        screen.click(text(R.string.onboarding_app_info_show_button_title))
        // The three info pages in order; each page's title is awaited before Next is tapped.
        listOf(R.string.onboarding_enter_destination_title, R.string.onboarding_book_ride_title,
            R.string.onboarding_get_to_destination_title).forEach {
            rule.settle(1500)
            rule.await(text(it)) { screen.has(text(it)) }
            screen.click(text(R.string.onboarding_next_button_title))
        }
        rule.await("profile page") { screen.has(text(R.string.onboarding_fill_profile_title)) }
        // The form is prefilled from the customer's stored profile.
        rule.await("profile prefilled") { screen.has("Nováková") && screen.has("jana@example.com") }
        screen.replace("jana@example.com", "Petra.N@Example.com")
        screen.replace("Jana", "Petra")
        rule.settle(300)

        // the fragment's view is built again (as on rotation): the form keeps what was typed
        val fragments = (home as FragmentActivity).supportFragmentManager.findFragmentById(R.id.vNavHostFragment)!!.childFragmentManager
        val onboarding = fragments.primaryNavigationFragment!!
        // Detach then attach destroys and recreates the fragment's view while keeping the
        // fragment; commitNow applies each transaction at once.
        fragments.beginTransaction().detach(onboarding).commitNow()
        fragments.beginTransaction().attach(onboarding).commitNow()
        rule.settle(1500)
        assertTrue(screen.has("Petra") && screen.has("Petra.N@Example.com"))
        screen.click("Finish onboarding")

        rule.await("map") { home.homeNav().isAt(R.id.vMapFragment) }
        val customer = rule.server.document("customers/$uid")!!
        assertEquals("Petra", customer["firstName"]!!.jsonPrimitive.content)
        assertEquals("petra.n@example.com", customer["email"]!!.jsonPrimitive.content)
        // The preference defaults to true when absent, so reading false proves it was written.
        assertFalse(rule.app.getSharedPreferences("defPrefs", 0).getBoolean("new_user", true))
    }
}
