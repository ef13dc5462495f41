/*
 * Sends a problem report about a driver and checks both outcomes. With the server up, the report
 * lands as one feedback document and a thank-you shows. With the server stopped, no thanks appear
 * and Send stays on screen. Both tests share a helper that signs in, opens reporting, picks the
 * reason and types the message.
 */
package cz.syrelio.beam.reporting

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import cz.syrelio.beam.history.click
import cz.syrelio.beam.history.has
import cz.syrelio.beam.history.openFromDrawer
import cz.syrelio.beam.history.waitFor
import cz.syrelio.beam.testing.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReportingTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    private fun writeAboutDriver() {
        app.signIn()
        app.openFromDrawer { goToReporting() }
        compose.waitFor(app, "Report a problem")
        compose.click(app, "Driver's behaviour")
        compose.click(app, "Continue")
        // The signed-in customer's e-mail on the form marks the message step as loaded.
        compose.waitFor(app, "jana@example.com", substring = true)
        compose.onNode(hasSetTextAction()).performTextInput("The driver took a long detour.")
        app.settle(300)
    }

    @Test
    fun sendsChosenReasonAndMessageThenThanks() {
        writeAboutDriver()
        compose.click(app, "Send")
        compose.waitFor(app, "Thank you!")
        // single fails unless exactly one feedback document exists. Its content is searched as
        // text, including the quoted reason value driver.
        val sent = app.server.store.collection("feedback").single().second.toString()
        assertEquals(true, "\"driver\"" in sent && "long detour" in sent)
    }

    @Test
    fun noThanksWhenTheBackendDidNotTakeIt() {
        writeAboutDriver()
        // Stopping the server before the tap makes the send fail.
        app.server.stop()
        compose.click(app, "Send")
        // Three seconds give the failed send time to finish before checking that no thanks
        // appeared.
        app.settle(3_000)
        assertFalse(compose.has("Thank you!"))
        assertEquals(true, compose.has("Send"))
    }
}
