/*
 * Books rides through the map with the MapScreens helpers and drives the cancel paths against the
 * test server. A customer cancelling an accepted ride sees a fee, then the reason question, and
 * the chosen reason reaches the order document. A customer with two earlier late cancellations
 * sees a block and can close the reason screen. Orders cancelled by the driver or the system show
 * their own dialogs and return to place selection.
 */
package cz.syrelio.beam.order

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Cancelling a ride from the map: penalties, the reason, and orders the driver or the system cancels. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CancelTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * With auto-advance off, the Compose clock moves only when waitFor and tap advance it in 100
     * ms steps.
     */
    @Before fun stepTheClock() { compose.mainClock.autoAdvance = false }

    /**
     * The order document must exist at the server, or the non-null assertion fails.
     */
    private fun order(id: String) = app.server.document("orders/$id")!!

    @Test
    fun aFeeIsShownThenTheReasonReachesTheBackend() {
        val uid = app.signIn()
        val activity = app.openProposal(uid, compose)
        val id = app.book(uid, activity, compose)
        // The ride is accepted before the cancel, which is the case in which this test expects the
        // fee dialog.
        app.server.acceptOrder(id, "drv-jan-novak")
        compose.tap(app, "Cancel ride")
        compose.waitFor(app, "Cancellation fee")
        compose.waitFor(app, "a cancellation fee of 50 Kč", substring = true)
        compose.tap(app, "OK")
        compose.waitFor(app, "Why do you want to cancel the ride?")
        // The order is already CUSTOMER_CANCELLED while the reason question shows, before any
        // reason is sent.
        assertEquals("CUSTOMER_CANCELLED", order(id)["state"]!!.jsonPrimitive.content)

        compose.tap(app, "The waiting time is too long")
        compose.tap(app, "Send")
        // Waits until the reason is a JSON object; until then it is absent or of another type.
        app.await("the reason at the backend") { order(id)["cancellationReason"]?.let { it is kotlinx.serialization.json.JsonObject } == true }
        assertEquals("TOO_LONG_WAITING_TIME", order(id)["cancellationReason"]!!.jsonObject["type"]!!.jsonPrimitive.content)
        // Either state passes: the map may still show the cancelled order or may already be back
        // at place selection.
        app.awaitState(activity, "the cancelled ride") { it is OrderState.OrderCanceled || it is OrderState.SelectingPlaces }
    }

    @Test
    fun aBlockIsShownAndTheReasonScreenCanBeClosed() {
        val uid = app.signIn()
        // Two earlier late cancellations, so this late cancel must bring the block message and set
        // blockedUntil.
        app.server.store.update("customers/$uid", "lateCancellations" to JsonPrimitive(2))
        val activity = app.openProposal(uid, compose)
        val id = app.book(uid, activity, compose)
        app.server.acceptOrder(id, "drv-jan-novak")
        compose.tap(app, "Cancel ride")
        compose.waitFor(app, "You have cancelled too many rides", substring = true)
        compose.tap(app, "OK")
        compose.waitFor(app, "Why do you want to cancel the ride?")
        assertTrue(app.server.document("customers/$uid")!!["blockedUntil"] != null)

        // Back closes the reason screen without sending a reason.
        activity.onBackPressedDispatcher.onBackPressed()
        app.awaitState(activity, "the map again") { it is OrderState.SelectingPlaces }
        compose.waitFor(app, "Where are you going?")
    }

    @Test
    fun ordersCancelledByTheDriverOrTheSystemShowTheirDialogs() {
        val uid = app.signIn()
        val activity = app.openProposal(uid, compose)
        val first = app.book(uid, activity, compose)
        app.server.acceptOrder(first, "drv-jan-novak")
        app.awaitState(activity, "the driver coming") { it is OrderState.WhileOrder.DriverIsComing }
        app.server.driverCancelOrder(first)
        compose.waitFor(app, "The driver cancelled the ride")
        compose.tap(app, "OK")
        app.awaitState(activity, "the map after the driver's cancel") { it is OrderState.SelectingPlaces }

        // Picks the favourite again to propose the second ride.
        compose.tap(app, "Pražský hrad", substring = true)
        val second = app.book(uid, activity, compose)
        app.server.systemCancelOrder(second)
        compose.waitFor(app, "The ride was cancelled")
        compose.tap(app, "OK")
        app.awaitState(activity, "the map after the system's cancel") { it is OrderState.SelectingPlaces }
    }
}
