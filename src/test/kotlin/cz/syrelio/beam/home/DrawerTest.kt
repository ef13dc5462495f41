/*
 * Drives HomeActivity's navigation drawer under Robolectric. The first test opens the drawer with
 * the map's menu button and checks the customer's name and the version text. It then taps each
 * menu entry, checks that the drawer closes and that the nav controller reaches that entry's
 * destination, and pops back to the map before the next entry. The second test signs out through
 * the confirmation dialog, then signs a second customer in within the same process and checks that
 * a profile update lands on that customer's document. slideDrawer supplies the scroll steps that
 * Robolectric's missing frames would otherwise drive.
 */
package cz.syrelio.beam.home

import android.content.DialogInterface
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.GravityCompat
import com.google.firebase.auth.FirebaseAuth
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateCustomerProfileUseCase
import cz.syrelio.beam.R
import cz.syrelio.beam.auth.ui.AuthActivity
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.testing.AppRule
import cz.syrelio.beam.testing.Semantics
import cz.syrelio.beam.testing.startApp
import cz.syrelio.beam.testing.startedClass
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The drawer of HomeActivity: the customer's name, each menu destination, signing out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the whole menu is on screen
class DrawerTest {
    /**
     * Outermost rule (order 0), so the app it prepares exists before the compose rule starts and
     * outlives it.
     */
    @get:Rule(order = 0) val rule = AppRule()
    /**
     * An empty compose rule hosts no content of its own; it reads the Compose hierarchy of
     * whatever activity the test launches.
     */
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Resolves strings from the same resources the screens use, so the expected texts match what
     * is shown.
     */
    private fun text(id: Int) = rule.app.getString(id)

    /** Robolectric draws no frames: runs the drawer's slide (computeScroll) as drawing would. */
    private fun slideDrawer(home: HomeActivity) = repeat(40) { home.binding.vDrawerLayout.computeScroll(); rule.settle(20) }

    /**
     * Taps the map's menu button by its content description, slides the drawer fully open and
     * waits for the customer's name; callers rely on it returning with the drawer open.
     */
    private fun openDrawer(home: HomeActivity) {
        compose.onNodeWithContentDescription(text(R.string.main_map_menu_description)).performClick()
        slideDrawer(home)
        // Fails here if 40 slide steps did not finish opening the drawer.
        assertTrue(home.binding.vDrawerLayout.isDrawerOpen(GravityCompat.START))
        // Uses await rather than an immediate assertion, so a name that is composed after the
        // drawer opens does not fail the test.
        rule.await("name") { compose.onAllNodesWithText("Jana Nováková").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun drawerShowsNameAndReachesEachDestination() {
        // signIn must come before startApp: only a signed-in customer lands on HomeActivity, and
        // the cast on the next line fails otherwise.
        rule.signIn()
        val home = rule.startApp() as HomeActivity
        openDrawer(home)
        // the version shows at the end of the sign-out row
        compose.onNodeWithText("2.6.0", substring = true).assertIsDisplayed()

        // Pairs each menu text with the destination or nested graph its tap must reach; isAt also
        // matches any screen inside a graph such as vProfileGraph.
        mapOf(R.string.profile_title to R.id.vProfileGraph, R.string.ride_history_title to R.id.vHistoryRidesGraph,
            R.string.payment_payment_method_title to R.id.vPaymentGraph, R.string.promo_code_title to R.id.vPromoCodeGraph,
            R.string.reporting_title to R.id.vReportingGraph, R.string.about_us_title to R.id.vAboutUsFragment,
        ).forEach { (item, destination) ->
            if (!home.binding.vDrawerLayout.isDrawerOpen(GravityCompat.START)) openDrawer(home)
            // The drawer shows its entries in upper case, so the label is looked up upper-cased.
            compose.onNodeWithText(text(item).uppercase()).performClick()
            slideDrawer(home)
            // A tap closes the drawer; the check at the top of the loop reopens it for the next
            // entry.
            assertTrue(!home.binding.vDrawerLayout.isDrawerOpen(GravityCompat.START))
            // The entry's text is the failure message, naming which entry missed its destination.
            assertTrue(text(item), home.homeNav().isAt(destination))
            // Pops back to the map and keeps it (inclusive is false), so each entry is tapped from
            // the same screen.
            home.homeNav().popBackStack(R.id.vMapFragment, false)
            rule.settle()
        }
    }

    @Test
    fun signOutReturnsToLoginAndDropsToken() {
        // Keeps the first uid so the end of the test can show that this customer's document was
        // left unchanged.
        val firstUid = rule.signIn()
        val home = rule.startApp() as HomeActivity
        // Driven on the app's own dispatchers (see Semantics): a second compose-rule test here never gets idle.
        val screen = Semantics(home)
        // What the map's menu button calls (the map's order state may still be loading here).
        home.onDrawerClicked()
        slideDrawer(home)
        rule.await("drawer") { screen.has(text(R.string.sign_out)) }
        screen.click(text(R.string.sign_out))
        rule.settle()
        // Several dialogs may have been shown during the run; the confirmation is the last one
        // still showing with the sign-out question as its message.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
            .last { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text == text(R.string.logout_popup_title) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.await("login") { startedClass(home) == AuthActivity::class.java.name }
        // Signing out must also clear Firebase's current user.
        assertNull(FirebaseAuth.getInstance().currentUser)

        // Another customer signs in in the same process: the API must act for them, not for the first one.
        val second = FirebaseAuth.getInstance().signInForTesting("+420608111222").uid
        // Registers the second uid and its phone with the test server's backend.
        rule.server.backend.signIn(second, buildJsonObject { put("phone", "+420608111222") })
        val update = KoinPlatform.getKoin().get<UpdateCustomerProfileUseCase>()
        // Calls the use case from Koin directly, bypassing the UI; the result's text becomes the
        // failure message if it is not Success.
        val result = runBlocking { update(UpdateCustomerProfileUseCase.Params("petr@example.com", "Petr", "Svoboda")) }
        assertTrue(result.toString(), result is Result.Success)
        // The update lands on the second customer's document only; the first customer's stored
        // first name stays as it was.
        assertEquals("Petr", rule.server.document("customers/$second")!!["firstName"]!!.jsonPrimitive.content)
        assertEquals("Jana", rule.server.document("customers/$firstUid")!!["firstName"]!!.jsonPrimitive.content)
    }
}
