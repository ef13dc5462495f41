/*
 * Drives the rider app through a ride under Robolectric while the test server plays the driver by
 * moving the order document. The Compose clock is stepped by hand. Each test signs in and opens
 * the ride proposal through AppRule. It then checks three things side by side: the activity's
 * orderState, the texts on screen and the fields of orders/<id> read back from the server. The
 * tests cover the price on the proposal and the way back to the search, a cash ride up to a rating
 * with a comment over the length limit, and a booking paid with a stored card.
 */
package cz.syrelio.beam.order

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A ride from the proposal to the rating, as the map shows it while the driver stand-in moves the order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RideFlowTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * With autoAdvance off, Compose time moves only when the test calls advanceTimeBy, so timed UI
     * runs at the pace each test sets. JUnit runs this method inside the rules, after the app and
     * the compose rule are set up.
     */
    @org.junit.Before fun stepTheClock() { compose.mainClock.autoAdvance = false }

    /**
     * The !! makes a missing order fail the test at once, rather than at a later field lookup.
     */
    private fun order(id: String): JsonObject = app.server.document("orders/$id")!!

    @Test
    fun proposalShowsThePriceAndBackAndEditReturnToTheSearch() {
        val uid = app.signIn()
        val activity = app.openProposal(uid, compose)
        // The cast fails the test with ClassCastException if openProposal leaves the activity in
        // any other state.
        val proposed = activity.orderState as OrderState.ComposingRide.RideProposed
        // Only the first price option is checked. The text of price / 100 must appear inside some
        // node, because the match is by substring.
        val price = proposed.info.prices.first().price
        assertTrue(price > 0)
        compose.waitFor(app, "${price / 100}", substring = true)

        // Edit route must bring back the place search with the earlier addresses kept: the state
        // returns to SelectingPlaces and a stop still reads Hradčany 119.
        compose.tap(app, "Edit route")
        app.awaitState(activity, "the search again") { it is OrderState.SelectingPlaces }
        compose.waitFor(app, "Plan your ride")
        compose.waitFor(app, "Hradčany 119", substring = true)
    }

    @Test
    fun cashRideAfterTheCardPromptGoesFromTheDriverSearchToTheRating() {
        val uid = app.signIn()
        val activity = app.openProposal(uid, compose)
        // book returns the new order's id, which every later server call and order() lookup uses.
        // With no card stored, the booking must be paid in cash.
        val id = app.book(uid, activity, compose)
        assertEquals("CASH", order(id)["paymentMethod"]!!.jsonPrimitive.content)

        // Each server call moves the order one step: accepted, driver arrived, customer picked up,
        // finished. The text for that step is awaited before the next call, so each screen is
        // checked while its step is current.
        app.server.acceptOrder(id, "drv-jan-novak")
        // Acceptance is checked on orderState too, and the driver card must show an arrival time
        // and the driver's first name.
        app.awaitState(activity, "the driver coming") { it is OrderState.WhileOrder.DriverIsComing }
        compose.waitFor(app, "The driver is on the way")
        compose.waitFor(app, "Arriving in", substring = true)
        compose.waitFor(app, "Jan", substring = true)
        app.server.driverArrived(id)
        compose.waitFor(app, "The driver has arrived")
        app.server.pickUpCustomer(id)
        compose.waitFor(app, "Enjoy your ride")
        app.server.finishOrder(id)
        compose.waitFor(app, "How was your ride?")

        // The rating buttons are the clickable nodes that share a parent with the Excellent label.
        // Index 3, the fourth of them, shows Good and later reaches the backend as customerRating
        // 4.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Excellent")))[3].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitFor(app, "Good")
        // over the limit the keyboard's Send sends nothing, as the button is disabled
        compose.onNode(hasSetTextAction()).performTextInput("a".repeat(301))
        compose.onNode(hasSetTextAction()).performImeAction()
        // Twenty 100 ms steps give two seconds of Compose time for any send to go out, before the
        // test asserts that no rating arrived.
        repeat(20) { compose.mainClock.advanceTimeBy(100); app.settle(50) }
        compose.waitFor(app, "301/300")
        // A missing customerRating proves the over-limit submit was not sent. If the whole rating
        // object is missing, the safe cast also reads it as null.
        assertEquals(null, (order(id)["rating"] as? JsonObject)?.get("customerRating")?.jsonPrimitive?.contentOrNull)
        // A comment within the limit is then sent through the keyboard's Send action, the same
        // path that was blocked above.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("Pleasant driver")
        compose.onNode(hasSetTextAction()).performImeAction()
        repeat(10) { compose.mainClock.advanceTimeBy(100); app.settle(50) }
        // The score and the comment are both written to the order's rating object, and both are
        // checked there before the confirmation on screen.
        app.await("the rating at the backend") { order(id)["rating"]!!.jsonObject["customerRating"]?.jsonPrimitive?.content == "4" }
        assertEquals("Pleasant driver", order(id)["rating"]!!.jsonObject["customerComment"]!!.jsonPrimitive.content)
        compose.waitFor(app, "Rating sent")
        // The return to the start of the search is given 30 seconds to appear.
        compose.waitFor(app, "Where are you going?", timeoutMs = 30_000)
        assertTrue(activity.orderState is OrderState.SelectingPlaces)
    }

    @Test
    fun cardBookingNeedsNoPromptAndCreatesACardOrder() {
        val uid = app.signIn()
        // addCard returns the card's id. Writing it as lastStripePaymentMethodId makes the card
        // the chosen method before the proposal opens, which is why no card prompt is expected.
        val card = app.server.addCard(uid)
        app.server.store.update("customers/$uid", "lastStripePaymentMethodId" to kotlinx.serialization.json.JsonPrimitive(card))
        val activity = app.openProposal(uid, compose)
        // The card's last four digits on the proposal show that the stored selection was read.
        compose.waitFor(app, "4242", substring = true)
        assertTrue(!compose.has("Add a payment card"))
        val id = app.book(uid, activity, compose)
        assertEquals("CARD", order(id)["paymentMethod"]!!.jsonPrimitive.content)
    }
}
