/*
 * Plans a ride through the map screen's sheet and search screen with the Compose clock stepped by
 * hand. The result is checked in the PlanningStateRepository taken from Koin. Waypoints are read
 * as addresses in order: the first is the pickup, the last is the destination, and a waypoint with
 * no selected place reads as null. Each test signs in, opens the map and acts through the UI. It
 * then waits for the activity's orderState to reach RideProposed or the expected stage.
 */
package cz.syrelio.beam.pickup

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.dorrevio.taxi.core.orderstate.domain.model.PlaceState
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage
import cz.syrelio.beam.R
import cz.syrelio.beam.map.presentation.vm.MapManagementViewModel
import cz.syrelio.beam.order.has
import cz.syrelio.beam.order.awaitState
import cz.syrelio.beam.order.mapFragment
import cz.syrelio.beam.order.openMap
import cz.syrelio.beam.order.orderState
import cz.syrelio.beam.order.tap
import cz.syrelio.beam.order.viewModel
import cz.syrelio.beam.order.waitFor
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Planning a ride on the map's sheet and search screen: pickup, destination, stops, map pin, favourites. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchScreenTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * With autoAdvance off, time moves only through advanceTimeBy calls, which is why the
     * clear-and-retype wait steps the clock itself.
     */
    @org.junit.Before fun stepTheClock() { compose.mainClock.autoAdvance = false }

    /**
     * A getter, so the repository is looked up in Koin at each use rather than when JUnit builds
     * the test instance, which happens before the rules run.
     */
    private val planning get() = GlobalContext.get().get<PlanningStateRepository>()
    /**
     * Unselected waypoints map to null, so an unfinished entry keeps its place in the list instead
     * of shifting the others.
     */
    private fun stops() = planning.waypointsState.value.map { (it as? PlaceState.PlaceSelected)?.location?.completeAddress }

    @Test
    fun pickupComesFromTheLocationAndTheDestinationFromTheAddressSearch() {
        app.signIn()
        val activity = app.openMap()
        compose.tap(app, "Where to?")
        compose.waitFor(app, "Plan your ride")
        // The pickup address is already shown before anything is typed.
        compose.waitFor(app, "Václavské náměstí 1, Praha 1 - 110 00")

        // Text field 1 takes the destination; the pickup ends up as the first waypoint.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Národní div")
        compose.waitFor(app, "Národní divadlo", substring = true)
        // cleared and typed again: the same text is searched again
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        // Each poll steps the clock 100 ms, since nothing else moves it. The suggestions for the
        // old text must disappear before the same text is typed again.
        app.await("history back") { compose.mainClock.advanceTimeBy(100); !compose.has("Národní divadlo", substring = true) }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Národní div")
        // Tapping the suggestion sets the destination and moves the order to the proposal.
        compose.tap(app, "Národní divadlo", substring = true)
        app.awaitState(activity, "the proposal") { it is OrderState.ComposingRide.RideProposed }
        assertEquals("Václavské náměstí 1, Praha 1 - 110 00", stops().first())
        assertTrue(stops().last()!!.startsWith("Národní"))
    }

    @Test
    fun stopsAreAddedAndRemovedAndAPlaceIsPickedOnTheMap() {
        app.signIn()
        val activity = app.openMap()
        compose.tap(app, "Where to?")
        compose.waitFor(app, "Václavské náměstí 1, Praha 1 - 110 00")
        compose.tap(app, "Add a stop")
        // Adding a stop makes three waypoints and the row then offers Remove the stop. Removing it
        // goes back to two.
        app.await("a stop added") { planning.waypointsState.value.size == 3 && compose.has("Remove the stop") }
        compose.tap(app, "Remove the stop")
        app.await("the stop removed") { planning.waypointsState.value.size == 2 && compose.has("Add a stop") }

        compose.tap(app, "Choose on map")
        compose.waitFor(app, "Confirm place")
        // The Google map can't run here: its camera is moved as a drag would move it.
        activity.mapFragment.viewModel<MapManagementViewModel>("mapManagementViewModel").state.cameraPosition.position =
            CameraPosition.fromLatLngZoom(LatLng(50.08103, 14.41348), 16f)
        // The confirmed place becomes the last waypoint. Its address is passed as the assertion
        // message, so a mismatch shows what was picked.
        compose.tap(app, "Confirm place")
        app.awaitState(activity, "the pinned place proposed") { it is OrderState.ComposingRide.RideProposed }
        assertTrue(stops().last()!!, stops().last()!!.startsWith("Národní"))
    }

    @Test
    fun aFavouriteIsProposedAndAnEmptySlotOpensTheFavouriteScreen() {
        val uid = app.signIn()
        // Favourite slot 0 is stored with the address of a known place id before the map opens, so
        // the sheet lists it by name.
        app.server.backend.setFavourite(uid, buildJsonObject {
            put("index", 0)
            put("location", app.server.backend.addressByPlaceId("prg-prazsky-hrad"))
        })
        val activity = app.openMap()
        // Tapping the favourite proposes a ride to it directly.
        compose.tap(app, "Pražský hrad", substring = true)
        app.awaitState(activity, "the favourite proposed") { it is OrderState.ComposingRide.RideProposed }

        compose.tap(app, "Back")
        // Back returns to place selection at the FAVOURITE stage.
        app.awaitState(activity, "back on the sheet") { (it as? OrderState.SelectingPlaces)?.stage == SearchStage.FAVOURITE }
        // The add-address label is read from resources. Tapping it on the empty slot must move the
        // activity's first NavHostFragment to the favourite address chooser.
        compose.tap(app, activity.getString(R.string.profile_addresses_add))
        val nav = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController
        app.await("the second favourite's screen") { nav.currentDestination?.id == R.id.vChooseFavouriteAddressFragment }
    }
}
