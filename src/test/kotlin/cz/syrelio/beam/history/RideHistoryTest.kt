package cz.syrelio.beam.history

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RideHistoryTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /** A finished cash ride from the National Museum to Wenceslas Square 1, driven by [driverId]. */
    private fun ride(uid: String, driverId: String? = null): String {
        val id = app.server.backend.createOrder(uid, buildJsonObject {
            put("fareId", "standard"); put("paymentMethod", "CASH"); put("currency", "CZK")
            putJsonObject("from") { put("latitude", 50.07886); put("longitude", 14.43086); put("placeId", "prg-narodni-muzeum") }
            putJsonObject("to") { put("latitude", 50.08466); put("longitude", 14.4234); put("placeId", "prg-vaclavske-namesti-1") }
        })
        app.server.acceptOrder(id, driverId)
        app.server.driverArrived(id); app.server.pickUpCustomer(id); app.server.finishOrder(id)
        return id
    }

    @Test
    fun listsRidesAndOpensDetailWithRouteDriverPaymentAndInvoice() {
        val uid = app.signIn()
        val id = ride(uid)
        val driver = app.server.document(app.server.document("orders/$id")!!["driverRef"].toString()
            .substringAfter("\"\$ref\":\"").substringBefore("\""))!!
        val activity = app.openFromDrawer { goToRideHistory() }

        compose.waitFor(app, "Ride history")
        compose.waitFor(app, "Václavské náměstí 68", substring = true)
        compose.click(app, "Completed")

        compose.waitFor(app, "Driver")
        compose.waitFor(app, driver["firstName"].toString().trim('"'), substring = true)
        compose.waitFor(app, "Payment")
        compose.waitFor(app, "Václavské náměstí 1", substring = true)
        compose.click(app, "Download invoice")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(app.server.document("orders/$id")!!["receiptUrl"].toString().trim('"'), browser.dataString)

        activity.onBackPressedDispatcher.onBackPressed()
        app.settle()
        compose.waitFor(app, "Completed")
        assertFalse(compose.has("Download invoice"))
    }
}
