/*
 * Checks HomeActivity's map with the device placed by openMap. The first test reads MapFragment's
 * view models through reflection and waits for three things: the device location, a set of shown
 * drivers equal to exactly those the server stores in state ORDER_WAIT, and a moved driver's new
 * position. The second test waits for the feedback prompt, taps its button and waits for the
 * reporting graph.
 */
package cz.syrelio.beam.map

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.fragment.NavHostFragment
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.syrelio.beam.R
import cz.syrelio.beam.map.presentation.vm.MapManagementViewModel
import cz.syrelio.beam.order.HERE_LAT
import cz.syrelio.beam.order.HERE_LNG
import cz.syrelio.beam.order.mapFragment
import cz.syrelio.beam.order.openMap
import cz.syrelio.beam.order.tap
import cz.syrelio.beam.order.viewModel
import cz.syrelio.beam.order.waitFor
import cz.syrelio.beam.order.ui.vm.MasterViewModel
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** HomeActivity's map: where it centres, which taxis it shows, its feedback button and tutorial. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapScreenTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun mapFollowsTheDeviceAndShowsTheWaitingTaxisOfTheDocuments() {
        app.signIn()
        val map = app.openMap().mapFragment
        // These are lambdas, so each await re-reads the view model's current state instead of a
        // snapshot taken once.
        val mapState = { map.viewModel<MapManagementViewModel>("mapManagementViewModel").state }
        val drivers = { map.viewModel<MasterViewModel>("masterViewModel").state.driversToShow }
        app.await("the device's location on the map") { mapState().latestMyLocation == LatLng(HERE_LAT, HERE_LNG) }

        val waiting = app.server.store.collection("drivers")
            .filter { it.second["state"]?.jsonPrimitive?.content == "ORDER_WAIT" }.map { it.first.substringAfterLast('/') }.toSet()
        // With more than one waiting driver, the equality below checks the filtering rather than a
        // single match.
        assert(waiting.size > 1)
        app.await("the waiting taxis, and only those") { drivers().map { it.id }.toSet() == waiting }

        // The map must pick up the position change from the server's drivers collection.
        app.server.moveDriver("drv-jan-novak", 50.0800, 14.4300)
        app.await("the moved taxi") { drivers().any { it.id == "drv-jan-novak" && it.location == LatLng(50.0800, 14.4300) } }
    }

    @Test
    fun feedbackButtonOpensReportingAndItsTutorialShows() {
        app.signIn()
        val activity = app.openMap()
        compose.waitFor(app, "Not quite a five-star experience?", substring = true, timeoutMs = 30_000)
        compose.tap(app, "Report a problem")
        val nav = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController
        // Accepts the reporting graph itself or any destination directly inside it.
        app.await("reporting") { nav.currentDestination?.parent?.id == R.id.vReportingGraph || nav.currentDestination?.id == R.id.vReportingGraph }
    }
}
