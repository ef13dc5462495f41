/*
 * Opens the app as a new user, which must land on AuthActivity, and drives the phone login UI
 * through Compose test actions. AppRule is the outer rule and wraps the Compose rule. The SMS
 * codes the auth layer produces are read back from the Robolectric log, so a test can enter a
 * wrong code and then the real one. The tests cover the country picker's search and back
 * behaviour, a refused short number, and the full sign-in. That last test ends with HomeActivity
 * started, a customer document on the server and the phone number saved in preferences.
 */
package cz.syrelio.beam.auth

import android.app.Activity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.auth.FirebaseAuth
import cz.syrelio.beam.R
import cz.syrelio.beam.auth.ui.AuthActivity
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.testing.AppRule
import cz.syrelio.beam.testing.startApp
import cz.syrelio.beam.testing.startedClass
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import android.os.Looper
import java.util.concurrent.TimeUnit

/** Phone login from the screen the app opens for a new user: country picker, number, SMS code. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    @get:Rule(order = 0) val rule = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun text(id: Int, vararg args: Any) = rule.app.getString(id, *args)

    /**
     * The user isn't signed in, so the app's first activity must be the login screen.
     */
    private fun openLogin(): Activity = rule.startApp().also { assertTrue(it is AuthActivity) }

    /**
     * Each matching log line yields the number and its six-digit code, oldest first. Lines that
     * don't match are dropped.
     */
    private fun sentCodes(): List<Pair<String, String>> = ShadowLog.getLogsForTag("FirebaseAuthStub")
        .mapNotNull { Regex("code for (\\S+): (\\d{6})").find(it.msg)?.destructured?.let { (n, c) -> n to c } }

    /**
     * onNode requires exactly one text field to match, which is the phone number field.
     */
    private fun typeNumber(number: String) = compose.onNode(hasSetTextAction()).performTextInput(number)

    @Test
    fun countryPickerListsCountriesAndFindsOneByName() {
        val auth = openLogin()
        // The flag and arrow left of the prefix open the picker.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        rule.await("countries") { compose.onAllNodesWithText("Austria").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.login_country_title)).assertExists()
        // In the picker, prefixes are written with a space ("+ 43"), while the phone screen shows
        // the chosen one without a space ("+49").
        compose.onNodeWithText("+ 43").assertExists()
        compose.onNodeWithText("+ 32").assertExists()

        // On the picker, the search box is the only text field.
        compose.onNode(hasSetTextAction()).performTextInput("germ")
        rule.await("search") { compose.onAllNodesWithText("Austria").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("+ 49").assertExists()
        compose.onNodeWithText("Germany").performClick()
        rule.settle()
        compose.onNodeWithText("+49").assertExists()
        // the picker was left, not covered: back stays on the phone screen
        @Suppress("DEPRECATION") auth.onBackPressed()
        rule.settle()
        compose.onNodeWithText("+49").assertExists()
        compose.onNodeWithText(text(R.string.login_country_title)).assertDoesNotExist()
    }

    @Test
    fun invalidNumberShowsError() {
        openLogin()
        typeNumber("12")
        // With two digits the button stays disabled, so the keyboard action below is the only way
        // to submit.
        compose.onNodeWithText(text(R.string.login_previous_number)).assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performImeAction()
        // Firebase refuses "+42012"; the screen shows the error's message.
        rule.await("error") {
            compose.onAllNodesWithText(text(R.string.general_error)).fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(sentCodes().isEmpty())
    }

    @Test
    fun smsCodeSignsInCreatesCustomerAndOpensHome() {
        val auth = openLogin()
        typeNumber("777 123 456")
        // A full number enables the button. The spaces typed into it are gone from the number the
        // code is sent to.
        compose.onNodeWithText(text(R.string.login_previous_number)).assertIsEnabled().performClick()
        rule.await("code sent") { sentCodes().isNotEmpty() }
        assertEquals("+420777123456", sentCodes().last().first)
        rule.await("code screen") { compose.onAllNodesWithText(text(R.string.login_otp_title)).fetchSemanticsNodes().isNotEmpty() }

        // The wrong code is picked so it can never equal the one just sent: 111111 if 000000 was
        // sent, otherwise 000000.
        enterCode(if (sentCodes().last().second == "000000") "111111" else "000000")
        rule.await("wrong code error") {
            compose.onAllNodesWithText(text(R.string.login_error_wrong_code)).fetchSemanticsNodes().isNotEmpty()
        }
        // A rejected code leaves nobody signed in.
        assertNull(FirebaseAuth.getInstance().currentUser)

        // Resend is offered once the 30 s countdown has run out.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS)
        compose.onNodeWithText(text(R.string.login_otp_resend_code)).performClick()
        // Exactly two codes must have been sent by now: the first and the resent one.
        rule.await("code resent") { sentCodes().size == 2 }
        // The "sent again" snackbar holds the screen's events until it times out.
        compose.mainClock.advanceTimeBy(5_000)

        // Only the newest code is entered, since the resend replaced the first.
        enterCode(sentCodes().last().second)
        rule.await("home started") { startedClass(auth) == HomeActivity::class.java.name }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Signing in must create the customer document on the server, holding the number and a
        // non-blank FCM token.
        val customer = rule.server.document("customers/$uid")
        assertNotNull(customer)
        assertEquals("+420777123456", customer!!["phone"]!!.jsonPrimitive.content)
        assertTrue(customer["fcmRegistrationToken"]!!.jsonPrimitive.content.isNotBlank())
        // The signed-in number is kept under phone_number in the defPrefs preferences.
        assertEquals("+420777123456", rule.app.getSharedPreferences("defPrefs", 0).getString("phone_number", null))
    }

    private fun enterCode(code: String) {
        val boxes = compose.onAllNodes(hasSetTextAction())
        // Each digit goes into its own box in order, so the code must have six digits to reach the
        // sixth box used below.
        code.forEachIndexed { i, digit -> boxes[i].performTextReplacement(digit.toString()) }
        // The keyboard's Done on the last box verifies (the resend snackbar pushes the button aside).
        boxes[5].performImeAction()
    }
}
