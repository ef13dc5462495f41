/*
 * Exercises the payment methods screens against the test server: choosing and deleting cards, a
 * delete the backend refuses, adding a card while Stripe is unreachable, claiming promo codes and
 * labelling a single payment row. Screens are opened from the drawer after signing in. The
 * selection is read back from the customer document's lastStripePaymentMethodId, where no value
 * means cash. A row counts as selected when one node has both its text and the content description
 * done. Edit mode is entered through the control level with the title; after that, tapping a card
 * row deletes the card.
 */
package cz.syrelio.beam.payments

import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.stripe.android.view.CardMultilineWidget
import cz.alvelix.taxi.shared.ui.dialog.ActionDialog
import cz.syrelio.beam.history.click
import cz.syrelio.beam.home.navigation.MainNavigator
import org.koin.core.context.GlobalContext
import cz.syrelio.beam.history.has
import cz.syrelio.beam.history.openFromDrawer
import cz.syrelio.beam.history.waitFor
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.syrelio.beam.payments.R
import cz.syrelio.beam.payments.presentation.methods.PaymentMethodView
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.JsonNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class PaymentMethodsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Returns the selected method id, or null when the field is missing or JSON null. toString
     * gives the JSON literal with its quotes, and trim('"') strips them, so "abc" becomes abc.
     */
    private fun selected(uid: String) =
        app.server.document("customers/$uid")!!["lastStripePaymentMethodId"]?.takeIf { it != JsonNull }?.toString()?.trim('"')

    /**
     * True once the text is shown and one node carries both that text and the done description.
     * runCatching turns a failed assertExists into false, so await keeps polling instead of
     * failing.
     */
    private fun awaitSelected(text: String) = app.await("$text selected") {
        compose.has(text) && runCatching { compose.onNode(hasText(text) and hasContentDescription("done")).assertExists() }.isSuccess
    }

    /** The edit toggle is the button beside the title. */
    private fun enterEditMode() {
        // The matcher below picks the clickable node whose vertical centre lies between the
        // title's top and bottom. onNode fails if more than one node matches, so the title row
        // must hold exactly one such control.
        val title = compose.onNodeWithText("Payment methods").fetchSemanticsNode().boundsInRoot
        compose.onNode(hasClickAction() and SemanticsMatcher("beside the title") { it.boundsInRoot.center.y in title.top..title.bottom })
            .performClick()
        app.settle(500)
    }

    @Test
    fun selectsCardThenDeletingItFallsBackToCash() {
        val uid = app.signIn()
        // addCard returns the card's id, which is the value both the selection field and the card
        // document path hold.
        val visa = app.server.addCard(uid, lastFour = "4242")
        val master = app.server.addCard(uid, brand = "mastercard", lastFour = "5555")
        val activity = app.openFromDrawer { goToPaymentMethods() }
        // Cash is listed whether or not cards exist, so waiting for it marks the screen as loaded.
        compose.waitFor(app, "Cash")
        // Google Pay is hidden: no screen offers it
        assertFalse(compose.has("Google Pay"))

        compose.click(app, "**** 4242")
        // Outside edit mode, tapping a card row selects it and writes its id to the customer
        // document.
        app.await("selection written") { selected(uid) == visa }
        // read back by a new screen
        activity.onBackPressedDispatcher.onBackPressed()
        app.await("payment methods closed") { !compose.has("Cash") }
        // The screen is reopened through the navigator taken from Koin, so the tick must come from
        // what the new screen loads.
        GlobalContext.get().get<MainNavigator>().goToPaymentMethods()
        awaitSelected("**** 4242")

        // edit mode: deleting the other card keeps the selection, deleting the selected one falls back to cash
        enterEditMode()
        // In edit mode the same tap deletes the card: both the card document and its row must
        // disappear.
        compose.click(app, "**** 5555")
        app.await("other card deleted") { app.server.document("customers/$uid/cards/$master") == null && !compose.has("**** 5555") }
        // Deleting a card that is not selected leaves the stored selection unchanged.
        assertEquals(visa, selected(uid))
        compose.click(app, "**** 4242")
        app.await("selected card deleted") { app.server.document("customers/$uid/cards/$visa") == null && !compose.has("**** 4242") }
        // Deleting the selected card clears lastStripePaymentMethodId, and the screen then ticks
        // Cash.
        app.await("cash written") { selected(uid) == null }
        awaitSelected("Cash")
    }

    @Test
    fun aCardDeleteTheBackendRefusesShowsTheError() {
        val uid = app.signIn()
        val visa = app.server.addCard(uid, lastFour = "4242")
        app.openFromDrawer { goToPaymentMethods() }
        compose.waitFor(app, "**** 4242")
        enterEditMode()
        // gone at the backend meanwhile: the delete is refused
        app.server.backend.deleteCard(uid, visa)
        // The error text includes the card id, which shows that the backend's refusal reaches the
        // screen.
        compose.click(app, "**** 4242")
        compose.waitFor(app, "Card $visa not found", substring = true)
    }

    @Test
    fun addCardTakesSetupTokenAndEndsInErrorWithoutStripe() {
        val uid = app.signIn()
        // Stripe's requests go to a closed local port: no outside host is looked up or reached
        val closed = ServerSocket(0).use { it.localPort }
        // These are JVM-wide system properties, so the finally block clears them for the tests
        // that run after this one.
        System.setProperty("https.proxyHost", "127.0.0.1"); System.setProperty("https.proxyPort", "$closed")
        try {
            val activity = app.openFromDrawer { goToPaymentMethods() }
            compose.click(app, "Add card")
            // The add-card screen is built from views, not Compose, so it is found through the
            // activity's view tree. await polls until the widget exists.
            app.await("add-card screen") { activity.findViewById<CardMultilineWidget>(R.id.vCardWidget) != null }
            val widget = activity.findViewById<CardMultilineWidget>(R.id.vCardWidget)!!
            val submit = activity.findViewById<Button>(R.id.vAddCardButton)!!
            // The button starts disabled while the card form is empty.
            assertTrue(!submit.isEnabled)
            // A complete card is set directly on the widget instead of being typed.
            widget.setCardNumber("4242424242424242"); widget.setExpiryDate(12, 2030); widget.setCvcCode("123")
            app.await("setup token and a valid card") { submit.isEnabled }
            submit.performClick()
            // The request cannot reach Stripe, so the flow ends in the app's ActionDialog. The 30
            // second timeout covers the failing network call.
            app.await("the app's error dialog", 30_000) { (ShadowDialog.getLatestDialog() as? ActionDialog)?.isShowing == true }
            // only OK closes the error dialog: a tap outside leaves it up
            val dialog = ShadowDialog.getLatestDialog() as ActionDialog
            // ACTION_OUTSIDE is delivered straight to the dialog, as a tap outside its window
            // would be.
            dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
            assertTrue(dialog.isShowing)
            // No card reached the backend and the add-card form is still shown.
            assertEquals(0, app.server.backend.cards(uid).size)
            assertTrue(activity.findViewById<CardMultilineWidget>(R.id.vCardWidget) != null)
        } finally {
            System.clearProperty("https.proxyHost"); System.clearProperty("https.proxyPort")
        }
    }

    /**
     * Fills the screen's single text field and taps Apply. onNode fails if more than one text
     * field exists, and clearing first lets the same field be reused across attempts.
     */
    private fun enterCode(code: String) {
        compose.waitFor(app, "Apply")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        compose.click(app, "Apply")
    }

    @Test
    fun promoFromDrawerShowsErrorsAndClaims() {
        val uid = app.signIn()
        app.openFromDrawer { goToAddPromoCode() }
        // An expired code, an unknown code and a valid code are tried in one field. Both errors
        // keep the screen open for the next attempt, and the valid code shows a confirmation that
        // Great closes.
        enterCode("LETO2023")
        compose.waitFor(app, "This promo code has expired.")
        enterCode("NOSUCHCODE")
        compose.waitFor(app, "This promo code is not valid.")
        enterCode("LETISTE499")
        compose.click(app, "Great")
        app.await("promo screen closed") { !compose.has("Apply") }
        // The claimed code is searched for in the text of the backend's promo code list.
        assertTrue(app.server.backend.promoCodes(uid).toString().contains("LETISTE499"))
    }

    @Test
    fun promoFromPaymentMethodsIsListedAndSelectable() {
        app.signIn()
        val activity = app.openFromDrawer { goToPaymentMethods() }
        compose.click(app, "Add promo code")
        // Two codes are claimed from payment methods. Each Great returns to the list, where the
        // first code shows as 20% off.
        enterCode("WELCOME20")
        compose.click(app, "Great")
        compose.click(app, "Add promo code")
        enterCode("MINUS100")
        compose.click(app, "Great")
        compose.waitFor(app, "Promo codes")
        compose.waitFor(app, "20% off", substring = true)
        // Tapping the promo row selects it, which shows as the done description on that same node.
        compose.click(app, "20% off", substring = true)
        app.await("claimed code selected") {
            runCatching { compose.onNode(hasText("20% off", substring = true) and hasContentDescription("done")).assertExists() }.isSuccess
        }
        // the promo screens were left, not stacked: back closes payment methods
        activity.onBackPressedDispatcher.onBackPressed()
        app.await("payment methods closed") { !compose.has("Promo codes") && !compose.has("Apply") }
    }

    @Test
    fun applePayRowIsLabelled() {
        // The row is built from the application context alone, with no screen around it, and set
        // to Apple Pay, unpaid and without a promo code.
        val row = PaymentMethodView(app.app)
        row.setPaymentMethod(PaymentMethod.MethodApplePay, isPaid = false, hasPromoCode = false)
        assertEquals("Apple Pay", row.requireViewById<TextView>(R.id.vPaymentMethodText).text.toString())
    }
}
