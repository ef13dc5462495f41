/*
 * Holds what the map draws: driver markers, waypoints, route, ETAs and display flags. The route
 * and driver positions are converted once per instance into the forms the map needs.
 */
package cz.syrelio.beam.map.presentation.model

import com.google.maps.android.PolyUtil
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.location.util.toGoogle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class MapDrawingState(
    val driverLocationsDomain: ImmutableList<Pair<String, LatLng>>,
    val waypoints: ImmutableList<Location>,
    val showWaypointLabels: Boolean,
    val encodedPolyline: String?,
    val driverEta: Int?,
    val destinationEta: Int?,
    val showMyLocation: Boolean,
) {
    /**
     * Stays null when no encoded route is given.
     */
    val polyline =
        encodedPolyline?.let { PolyUtil.decode(it).toImmutableList() }
    /**
     * Keeps each driver's string key paired with its converted position.
     */
    val driverLocations = driverLocationsDomain.map { it.first to it.second.toGoogle() }.toImmutableList()
}
