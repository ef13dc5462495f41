package cz.syrelio.beam.order

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The backend's refusals of a proposal or an order, as the map's dialogs show them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrderErrorsTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun stepTheClock() { compose.mainClock.autoAdvance = false }

    @Test
    fun aBlockedCustomerAndAMissingCardAreRefusedWithTheirDialogs() {
        val uid = app.signIn()
        val card = app.server.addCard(uid)
        app.server.store.update("customers/$uid", "lastStripePaymentMethodId" to JsonPrimitive(card),
            "blockedUntil" to JsonObject(mapOf("\$ts" to kotlinx.serialization.json.JsonArray(listOf(JsonPrimitive(4_000_000_000L), JsonPrimitive(0))))))
        val activity = app.openProposal(uid, compose)

        compose.tap(app, "Book a ride")
        app.awaitState(activity, "the blocked error") { it is OrderState.Error.Other }
        compose.waitFor(app, "The ride cannot be ordered")
        compose.tap(app, "OK")
        app.awaitState(activity, "the proposal again") { it is OrderState.ComposingRide.RideProposed }

        app.server.store.update("customers/$uid", "blockedUntil" to JsonNull)
        app.server.store.remove("customers/$uid/cards/$card")
        compose.tap(app, "Book a ride")
        compose.waitFor(app, "Payment method not available")
        assertNull(app.server.activeOrderId(uid))
    }

    @Test
    fun aRideOutsideTheRegionsIsRefused() {
        val uid = app.signIn()
        val ostrava = app.server.backend.addressByPlaceId("prg-prazsky-hrad").toMutableMap().apply {
            put("latLng", buildJsonObject { put("latitude", 49.8209); put("longitude", 18.2625) })
            put("placeName", JsonPrimitive("Ostrava-Vítkovice"))
        }
        app.server.backend.setFavourite(uid, buildJsonObject { put("index", 1); put("location", JsonObject(ostrava)) })
        val activity = app.openProposal(uid, compose, name = "Ostrava-Vítkovice", confirm = false)
        app.awaitState(activity, "the region error") { it is OrderState.Error.Other }
        // A destination in no region is OrderOutsideOfRegion, which the map shows as a general error.
        compose.waitFor(app, "Something went wrong. Please try again.")
        compose.tap(app, "OK")
        app.awaitState(activity, "the sheet again") { it is OrderState.SelectingPlaces }
    }
}
