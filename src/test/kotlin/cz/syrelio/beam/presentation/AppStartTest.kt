/*
 * Starts the app from its launcher activity and checks where it lands: login for a new user, home
 * for a signed-in one, and login again when the local state remains but Firebase has no user. The
 * last two tests also check the initialDestination value kept in the defPrefs preferences.
 */
package cz.syrelio.beam.presentation

import com.google.firebase.auth.FirebaseAuth
import cz.syrelio.beam.auth.ui.AuthActivity
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.testing.AppRule
import cz.syrelio.beam.testing.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** NavigatorImpl.goToInitialDestination, from the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val rule = AppRule()

    @Test
    fun newUserLandsOnPhoneLogin() {
        assertTrue(rule.startApp() is AuthActivity)
    }

    @Test
    fun signedInUserLandsOnHome() {
        rule.signIn()
        assertTrue(rule.startApp() is HomeActivity)
        // -1 is returned when the key is missing, so this also proves the value was written.
        // Landing on home stores 2.
        assertEquals(2, rule.app.getSharedPreferences("defPrefs", 0).getInt("initialDestination", -1))
    }

    @Test
    fun storedHomeWithoutFirebaseUserGoesToLogin() {
        rule.signIn()
        // Only the Firebase session ends; what signIn stored locally stays. The start must still
        // lead to login and rewrite the stored value to 1.
        FirebaseAuth.getInstance().signOut()
        assertTrue(rule.startApp() is AuthActivity)
        assertEquals(1, rule.app.getSharedPreferences("defPrefs", 0).getInt("initialDestination", -1))
    }
}
