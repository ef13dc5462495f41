/*
 * Renders error dialogs in Robolectric and resolves error texts against the shared resources. The
 * tests check which ErrorResult subtypes show fixed resource strings, which fill in their own
 * values, and which fall back to a generic text and are reported through Crashlytics.
 */
package cz.alvelix.taxi.shared.base.error

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.dialog.types.ErrorDialog
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.error.UpdateError
import cz.alvelix.taxi.shared.componentActivityDeclared
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

/** The text that the error dialogs show for an ErrorResult, from the app's resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMessageTest {
    /**
     * The compose rule is not annotated itself; it runs inside the chain below.
     */
    val compose = createComposeRule()

    /**
     * The outer rule runs first, so ComponentActivity is registered before the compose rule
     * launches it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(componentActivityDeclared()).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun errorDialogShowsTheMessageOfAKnownError() {
        var dismissed = 0
        // The test checks the resource description rather than the text passed to the error.
        compose.setContent { ErrorDialog(OrderError.AlreadyHaveActiveOrder("Order 1 is still active")) { dismissed++ } }
        compose.onNodeWithText(context.getString(R.string.cannot_create_order_has_active_order_description)).assertIsDisplayed()
        // Matched by literal text, so the test relies on the default resources spelling the button
        // "OK".
        compose.onNodeWithText("OK").performClick()
        // One click on OK calls the dismiss callback exactly once.
        assertEquals(1, dismissed)
    }

    @Test
    fun errorsCarryingTheirOwnValueFillTheirMessage() {
        // These errors fill their own argument into the message template.
        assertEquals("The required value e-mail is missing.", CommonError.MissingRequiredParameter("e-mail").getMessageText(context))
        assertEquals("We could not reset the password for eva@example.com.", AuthError.ResetPasswordFailed("eva@example.com").getMessageText(context))
        // FailedToConnect shows the fixed network text, not its cause's message.
        assertEquals(context.getString(R.string.error_network), CommonError.FailedToConnect(IOException("refused")).getMessageText(context))
    }

    @Test
    fun unknownErrorsExplainThemselvesAndAreReported() {
        val recorded = mutableListOf<Throwable>()
        // Keeps every recorded throwable so the test can check which errors were reported.
        val crashlytics = object : Crashlytics {
            override fun log(message: String) = Unit
            override fun recordException(throwable: Throwable) { recorded += throwable }
            override fun setUserId(id: String) = Unit
        }
        val cause = IOException("socket closed")
        val unknown = ErrorResult("Timeout", cause)
        // An unknown error's text combines its own message and its cause's message, here "(Timeout
        // - socket closed)".
        assertEquals(
            "An unexpected error occurred (Timeout - socket closed). Please try again later or contact our support.",
            unknown.getMessageText(context),
        )
        // A known error without a text of its own uses the long generic resource.
        assertEquals(context.getString(R.string.general_unknown_long_error), UpdateError.NoUpdateAvailableError().getMessageText(context))
        // localizedMessage gives the short general text for the same unknown error.
        assertEquals(context.getString(R.string.general_error), unknown.localizedMessage(context))

        unknown.reportIfUnknown(crashlytics)
        CommonError.FailedToConnect(IOException("refused")).reportIfUnknown(crashlytics)
        // Only the plain ErrorResult is reported, and what is recorded is its cause, not the
        // ErrorResult. FailedToConnect is a known error and records nothing.
        assertEquals(listOf<Throwable>(cause), recorded)
    }
}
