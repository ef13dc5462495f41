/*
 * Builds the drawing state for the order map from the current order state and the list of drivers,
 * then passes it to BeloMap along with the camera position and own location from the map
 * management state. Private extension functions on OrderState each derive one part of the drawing:
 * waypoints, waypoint labels, polyline, the two ETAs and whether own location is shown. Loading,
 * place selection, proposal in progress, error and canceled states draw no route or ETAs and show
 * own location instead.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.order.domain.model.completeRoute
import cz.dorrevio.taxi.core.orderstate.domain.model.DriverWithLocation
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.map.presentation.components.BeloMap
import cz.syrelio.beam.map.presentation.model.MapDrawingState
import cz.syrelio.beam.map.presentation.vm.MapManagementState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun StatedMap(
    mapState: MapManagementState,
    orderState: OrderState,
    drivers: ImmutableList<DriverWithLocation>,
    googleLogoPadding: Dp,
    onWaypointClick: () -> Unit,
    onMapLoaded: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed only on orderState and drivers, so camera or own-location updates in mapState do not
    // rebuild the drawing state; any change in either key does.
    val mapDrawingState = remember(orderState, drivers) {
        // The first value becomes driverEta and the second destinationEta, so the order of the
        // pair built in getEtas must stay in step with this destructuring.
        val (etaToSeconds, etaFromSeconds) = orderState.getEtas()
        MapDrawingState(
            driverLocationsDomain = drivers.map { it.id to it.location }.toImmutableList(),
            waypoints = orderState.getWaypoints(),
            showWaypointLabels = orderState.getShowWaypointLabels(),
            encodedPolyline = orderState.getPolyline(),
            driverEta = etaToSeconds,
            destinationEta = etaFromSeconds,
            showMyLocation = orderState.getShowMyLocation()
        )
    }

    BeloMap(
        cameraPositionState = mapState.cameraPosition,
        myLocation = mapState.latestMyLocation,
        drawingState = mapDrawingState,
        onWaypointClick = onWaypointClick,
        googleLogoPadding = googleLogoPadding,
        modifier = modifier,
        onMapLoaded = onMapLoaded,
    )
}

/**
 * Route-less states give an empty list, while proposed and ordered rides use completeRoute on
 * their info or order.
 */
private fun OrderState.getWaypoints(): ImmutableList<Location> {
    return when (this) {
        is OrderState.Loading,
        is OrderState.SelectingPlaces,
        is OrderState.ComposingRide.ProposeInProgress,
        is OrderState.Error,
        is OrderState.OrderCanceled -> persistentListOf()

        is OrderState.ComposingRide.RideProposed,
        is OrderState.ComposingRide.CreatingOrder,
        is OrderState.ComposingRide.GooglePay -> info.completeRoute()

        is OrderState.WhileOrder -> order.completeRoute()
    }.toImmutableList()
}

/**
 * Labels appear only while a ride is proposed; they are hidden once order creation or payment
 * starts and during the order.
 */
private fun OrderState.getShowWaypointLabels() = this is OrderState.ComposingRide.RideProposed

private fun OrderState.getEtas(): Pair<Int?, Int?> = when (this) {
    is OrderState.Loading,
    is OrderState.SelectingPlaces,
    is OrderState.ComposingRide.ProposeInProgress,
    is OrderState.Error,
    is OrderState.OrderCanceled -> null to null

    is OrderState.ComposingRide.RideProposed,
    is OrderState.ComposingRide.CreatingOrder,
    is OrderState.ComposingRide.GooglePay -> {
        // The destination ETA is the driver arrival plus the ride duration, so arrival 120 and
        // duration 600 give 120 and 720; with no arrival both are null even when a duration is
        // known.
        info.closestDriverArrival?.toInt() to info.closestDriverArrival?.let { etaTo ->
            etaTo.toInt() + info.duration.toInt()
        }
    }

    // etaFrom is the driver's arrival at the pickup and etaTo the arrival at the destination.
    is OrderState.WhileOrder -> order.let {
        it.etaFrom?.toInt() to it.etaTo?.toInt()
    }
}

/**
 * Branches are checked in order, so ProposeInProgress matches the null branch before HasInfo is
 * tested.
 */
private fun OrderState.getPolyline() = when (this) {
    is OrderState.Loading,
    is OrderState.SelectingPlaces,
    is OrderState.ComposingRide.ProposeInProgress,
    is OrderState.Error,
    is OrderState.OrderCanceled -> null

    is OrderState.ComposingRide.HasInfo -> info.polyLine

    is OrderState.WhileOrder -> order.route.polyline
}

/**
 * Own location is shown exactly when no route or ETAs are drawn.
 */
private fun OrderState.getShowMyLocation() = when (this) {
    is OrderState.Loading,
    is OrderState.SelectingPlaces,
    is OrderState.ComposingRide.ProposeInProgress,
    is OrderState.Error,
    is OrderState.OrderCanceled -> true

    is OrderState.ComposingRide.RideProposed,
    is OrderState.ComposingRide.CreatingOrder,
    is OrderState.ComposingRide.GooglePay -> false

    is OrderState.WhileOrder -> false
}
