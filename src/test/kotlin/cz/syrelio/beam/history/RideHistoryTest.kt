/*
 * Shows rides the server has driven to an end state in the ride history screen, which is opened
 * through the drawer's navigator call. One test opens a finished ride's detail, with driver,
 * payment and the invoice link, and checks that back navigation pops the detail. The other checks
 * the titles and dates of a driver-cancelled ride and a still-active one.
 */
package cz.syrelio.beam.history

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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

    /** A finished ride. */
    private fun ride(uid: String): String = app.cashOrder(uid).also {
        // The server takes the order through every step up to finishing, so it shows as Completed.
        app.server.acceptOrder(it)
        app.server.driverArrived(it); app.server.pickUpCustomer(it); app.server.finishOrder(it)
    }

    @Test
    fun listsRidesAndOpensDetailWithRouteDriverPaymentAndInvoice() {
        val uid = app.signIn()
        val id = ride(uid)
        val order = app.server.document("orders/$id")!!
        // The order's driverRef is an object whose "$ref" field holds the driver document's path.
        val driver = app.server.document(order["driverRef"]!!.jsonObject["\$ref"]!!.jsonPrimitive.content)!!
        val activity = app.openFromDrawer { goToRideHistory() }

        compose.waitFor(app, "Ride history")
        compose.waitFor(app, "Václavské náměstí 68", substring = true)
        // Tapping the ride's status opens its detail.
        compose.click(app, "Completed")

        compose.waitFor(app, "Driver")
        compose.waitFor(app, driver["firstName"]!!.jsonPrimitive.content, substring = true)
        compose.waitFor(app, "Payment")
        compose.waitFor(app, "Václavské náměstí 1", substring = true)
        compose.click(app, "Download invoice")
        // Download invoice starts an ACTION_VIEW intent whose data is the order's receiptUrl.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(order["receiptUrl"]!!.jsonPrimitive.content, browser.dataString)

        compose.clickBackArrow(app)
        compose.waitFor(app, "Completed")
        assertFalse(compose.has("Download invoice"))
        // the detail was popped, not stacked under a new list: system back now leaves the history
        activity.onBackPressedDispatcher.onBackPressed()
        app.await("history closed") { !compose.has("Ride history") }
    }

    @Test
    fun ridesWithoutCompletionShowTheirDateAndOnlyCancelledOnesTheCancelledTitle() {
        val uid = app.signIn()
        // One order is accepted and then cancelled by the driver, and a second is left active. The
        // history must therefore show one cancelled ride and one in progress.
        app.cashOrder(uid).also { app.server.acceptOrder(it); app.server.driverCancelOrder(it) }
        app.cashOrder(uid)
        app.openFromDrawer { goToRideHistory() }

        compose.waitFor(app, "Cancelled by the driver")
        // A date built from a zero timestamp would read 1970, so no such date may appear.
        assertFalse(compose.has("1970", substring = true))
        compose.click(app, "Cancelled by the driver")
        compose.waitFor(app, "The ride was cancelled")
        compose.clickBackArrow(app)
        compose.click(app, "In progress")
        // The active ride's detail replaces the list, so its status text is gone and the address
        // is shown.
        app.await("active ride's detail") { !compose.has("In progress") && compose.has("Václavské náměstí 1", substring = true) }
        assertFalse(compose.has("The ride was cancelled"))
    }
}
