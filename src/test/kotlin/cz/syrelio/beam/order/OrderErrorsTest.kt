/*
 * Drives the map's booking flow into backend refusals and checks the OrderState and dialog that
 * each produces. The cases are a blocked customer followed by a removed card, a destination
 * outside the served areas, a promo code marked used after the proposal, an older order still
 * active, and a pickup in an unserved area. Each test prepares the server's documents, opens the
 * proposal and taps Book a ride. After the dialog's OK it checks where the map returns and, where
 * asserted, that no new active order exists.
 */
package cz.syrelio.beam.order

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import backend.Values
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.promo.domain.usecase.ClaimPromoCodeUseCase
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.testing.AppRule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The backend's refusals of a proposal or an order, as the map's dialogs show them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrderErrorsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The clock is manual, so the helpers' advanceTimeBy calls drive it.
     */
    @Before fun stepTheClock() { compose.mainClock.autoAdvance = false }

    /** A favourite's location in Ostrava, which lies in none of the served areas. */
    private fun ostrava() = JsonObject(app.server.backend.addressByPlaceId("prg-prazsky-hrad").toMutableMap().apply {
        put("latLng", buildJsonObject { put("latitude", 49.8209); put("longitude", 18.2625) })
        put("placeName", JsonPrimitive("Ostrava-Vítkovice"))
    })

    @Test
    fun aBlockedCustomerAndAMissingCardAreRefusedWithTheirDialogs() {
        val uid = app.signIn()
        val card = app.server.addCard(uid)
        // Makes the added card the customer's last payment method, so the first refusal comes from
        // blockedUntil and not from a missing card.
        app.server.store.update("customers/$uid", "lastStripePaymentMethodId" to JsonPrimitive(card),
            "blockedUntil" to JsonObject(mapOf("\$ts" to kotlinx.serialization.json.JsonArray(listOf(JsonPrimitive(4_000_000_000L), JsonPrimitive(0))))))
        val activity = app.openProposal(uid, compose)

        compose.tap(app, "Book a ride")
        app.awaitState(activity, "the blocked error") { it is OrderState.Error.Other }
        compose.waitFor(app, "The ride cannot be ordered")
        compose.tap(app, "OK")
        // OK returns to the proposal, not to place selection.
        app.awaitState(activity, "the proposal again") { it is OrderState.ComposingRide.RideProposed }

        // Lifts the block and deletes the card, so the second attempt fails on the payment method
        // alone.
        app.server.store.update("customers/$uid", "blockedUntil" to JsonNull)
        app.server.store.remove("customers/$uid/cards/$card")
        compose.tap(app, "Book a ride")
        compose.waitFor(app, "Payment method not available")
        // Neither refused attempt left an active order.
        assertNull(app.server.activeOrderId(uid))
    }

    @Test
    fun aRideOutsideTheRegionsIsRefused() {
        val uid = app.signIn()
        // Index 1 puts Ostrava beside the Prague favourite that openProposal sets at index 0.
        app.server.backend.setFavourite(uid, buildJsonObject { put("index", 1); put("location", ostrava()) })
        // confirm = false, because the refusal comes at proposal time and "Confirm your ride"
        // never shows.
        val activity = app.openProposal(uid, compose, name = "Ostrava-Vítkovice", confirm = false)
        app.awaitState(activity, "the region error") { it is OrderState.Error.Other }
        // A destination in no region is OrderOutsideOfRegion, which the map shows as a general error.
        compose.waitFor(app, "Something went wrong. Please try again.")
        compose.tap(app, "OK")
        app.awaitState(activity, "the sheet again") { it is OrderState.SelectingPlaces }
    }

    @Test
    fun aPromoCodeUsedUpMeanwhileIsRefusedAndOkLeadsToPayment() {
        val uid = app.signIn()
        // Claimed (and so selected) as the promo screen claims it; the map proposes the ride with it.
        val claim = GlobalScope.async(Dispatchers.IO) { GlobalContext.get().get<ClaimPromoCodeUseCase>()("MINUS100") }
        app.await("the promo code claimed") { claim.isCompleted }
        val activity = app.openProposal(uid, compose)
        compose.waitFor(app, "Promo code:", substring = true)
        // Marks the code used after the proposal already shows it, so only the booking meets the
        // refusal.
        app.server.store.update("customers/$uid/promo/MINUS100", "used" to Values.timestamp(System.currentTimeMillis()))
        compose.tap(app, "Book a ride")
        app.awaitState(activity, "the expired promo") { it is OrderState.Error.PromoCodeExpired }
        compose.waitFor(app, "The promo code has expired.")
        compose.tap(app, "OK")
        // OK leads to the payment methods screen.
        compose.waitFor(app, "Payment methods")
        assertNull(app.server.activeOrderId(uid))
    }

    @Test
    fun anOlderRideStillActiveAtTheBackendBlocksANewOne() {
        val uid = app.signIn()
        // Creates one order and takes it through acceptance to a driver cancel.
        app.cashOrder(uid).also { app.server.acceptOrder(it); app.server.driverCancelOrder(it) }
        // A second order that is left active at the server.
        val active = app.cashOrder(uid)
        // The map follows the latest order (the cancelled one); the backend still holds the earlier active one.
        app.server.store.update("orders/$active", "dateCreated" to Values.timestamp(System.currentTimeMillis() - 3_600_000))
        val activity = app.openProposal(uid, compose)

        compose.tap(app, "Book a ride")
        compose.waitFor(app, "You already have an active ride", substring = true)
        compose.tap(app, "OK")
        app.awaitState(activity, "the proposal again") { it is OrderState.ComposingRide.RideProposed }
        // The earlier order stays the active one; the refused booking did not replace it.
        assertEquals(active, app.server.activeOrderId(uid))
    }

    @Test
    fun aPickupOutsideTheServedAreasShowsOutsideOurArea() {
        val uid = app.signIn()
        // Ostrava goes at index 0 and Prague at index 1, which become the pickup and the
        // destination in the taps below.
        app.server.backend.setFavourite(uid, buildJsonObject { put("index", 0); put("location", ostrava()) })
        app.server.backend.setFavourite(uid, buildJsonObject { put("index", 1); put("location", app.server.backend.addressByPlaceId("prg-prazsky-hrad")) })
        // The customer is in Ostrava: no address there, so the pickup stays empty until a favourite fills it.
        app.placeDevice(49.8209, 18.2625)
        // Launched directly instead of through openMap, which would move the device back to
        // Prague.
        val activity = app.launch(HomeActivity::class.java)
        // Dismisses the payment card prompt, as openProposal does when no card is selected.
        compose.tap(app, "Not now")
        compose.tap(app, "Ostrava-Vítkovice", substring = true)
        compose.tap(app, "Pražský hrad", substring = true)

        // The error must be InvalidRegion specifically, unlike the destination case, which the map
        // shows with a general message.
        app.awaitState(activity, "the region error") { (it as? OrderState.Error.Other)?.error is OrderError.InvalidRegion }
        compose.waitFor(app, "Outside our area")
        compose.tap(app, "OK")
        app.awaitState(activity, "the sheet again") { it is OrderState.SelectingPlaces }
    }
}
