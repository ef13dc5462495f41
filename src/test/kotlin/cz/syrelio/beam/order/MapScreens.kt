package cz.syrelio.beam.order

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.home.presentation.HomeActivity
import cz.syrelio.beam.order.ui.MapFragment
import cz.syrelio.beam.order.ui.vm.MasterViewModel
import cz.syrelio.beam.testing.AppRule
import org.robolectric.Shadows.shadowOf

/** Václavské náměstí 1 in the address file: the customer's position in these tests. */
const val HERE_LAT = 50.08466
const val HERE_LNG = 14.4234

/** The customer's device reports [lat], [lng] (through LocationManager, which the location stand-in reads). */
fun AppRule.placeDevice(lat: Double = HERE_LAT, lng: Double = HERE_LNG) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
    })
}

/** A signed-in customer at [HERE_LAT], [HERE_LNG] on HomeActivity's map. */
fun AppRule.openMap(): HomeActivity {
    placeDevice()
    return launch(HomeActivity::class.java)
}

val HomeActivity.mapFragment: MapFragment
    get() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
        .filterIsInstance<MapFragment>().first()

/** One of MapFragment's view models, as the fragment holds it. */
@Suppress("UNCHECKED_CAST")
fun <T> MapFragment.viewModel(name: String): T =
    MapFragment::class.java.getDeclaredField("$name\$delegate").let { it.isAccessible = true; (it.get(this) as Lazy<T>).value }

val HomeActivity.orderState: OrderState get() = mapFragment.viewModel<MasterViewModel>("masterViewModel").state.orderState

fun ComposeTestRule.has(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() ||
        onAllNodesWithContentDescription(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.waitFor(app: AppRule, text: String, substring: Boolean = false, timeoutMs: Long = 15_000) = try {
    app.await("\"$text\"", timeoutMs) { mainClock.advanceTimeBy(100); has(text, substring) }
} catch (e: AssertionError) {
    throw AssertionError("${e.message}; shown: " + onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().flatMap { texts(it) })
}

private fun texts(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
    node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
        node.children.flatMap { texts(it) }

/** Taps the first node showing [text] (as its text or content description), once it shows. */
fun ComposeTestRule.tap(app: AppRule, text: String, substring: Boolean = false) {
    waitFor(app, text, substring)
    mainClock.advanceTimeBy(1_000)
    (onAllNodesWithText(text, substring = substring).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
        ?: onAllNodesWithContentDescription(text, substring = substring)).onFirst().performClick()
    repeat(10) { mainClock.advanceTimeBy(100); app.settle(50) }
}

/** Settles until the order state the map shows matches [condition]; the failure names the state reached. */
fun AppRule.awaitState(activity: HomeActivity, what: String, timeoutMs: Long = 15_000, condition: (OrderState) -> Boolean) =
    try {
        await(what, timeoutMs) { condition(activity.orderState) }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; the map shows ${activity.orderState}")
    }

/** The customer with a favourite address (Pražský hrad) on the map, tapped: the ride proposed from [HERE_LAT], [HERE_LNG]. */
fun AppRule.openProposal(uid: String, compose: ComposeTestRule, placeId: String = "prg-prazsky-hrad", name: String = "Pražský hrad", confirm: Boolean = true): HomeActivity {
    server.backend.setFavourite(uid, kotlinx.serialization.json.buildJsonObject {
        put("index", kotlinx.serialization.json.JsonPrimitive(0))
        put("location", server.backend.addressByPlaceId(placeId))
    })
    val activity = openMap()
    if (server.backend.cards(uid).none { it.toString().contains("\"selected\":true") }) {
        compose.waitFor(this, "Add a payment card")
        compose.tap(this, "Not now")
    }
    compose.tap(this, name, substring = true)
    if (confirm) compose.waitFor(this, "Confirm your ride")
    return activity
}

/** Books the proposed ride and returns the order's id once the driver search shows. */
fun AppRule.book(uid: String, activity: HomeActivity, compose: ComposeTestRule): String {
    compose.tap(this, "Book a ride")
    awaitState(activity, "the driver search") { it is OrderState.WhileOrder.LookingForDriver }
    compose.waitFor(this, "Looking for a driver")
    return server.activeOrderId(uid)!!
}
