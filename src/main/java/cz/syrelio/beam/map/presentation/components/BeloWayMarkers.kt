/*
 * Places start, end and intermediate waypoint markers on a Google Map. Each is drawn as an icon
 * marker plus, when a name is given, a separate label marker above it. Icons and label images come
 * from a MapIconResourcesProvider, remembered by default, and label clicks are forwarded to the
 * caller.
 */
package cz.syrelio.beam.map.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState
import cz.syrelio.beam.map.presentation.MapConstants
import cz.syrelio.beam.map.presentation.MapIconResourcesProvider
import cz.syrelio.beam.map.presentation.rememberMapIconResourceProvider

/**
 * An anchor y beyond 1 puts the map point below the label image's bottom edge, so the label floats
 * above the pin by 30% of its height; x 0.5 centres it horizontally.
 */
private val infoWindowAnchor = Offset(0.5f, 1.3f)

@Composable
fun StartMarker(
    position: LatLng,
    driverEta: Int?,
    name: String?,
    onClick: () -> Unit,
    provider: MapIconResourcesProvider = rememberMapIconResourceProvider()
) {
    // The state is keyed by the position's string, so a new position gives fresh state instead of
    // keeping the old one.
    val markerState = rememberMarkerState(position.toString(), position)

    Marker(
        markerState,
        icon = provider.startIcon,
        tag = "start_marker_icon",
        zIndex = MapConstants.Z_INDEX_WAYPOINTS_MARKERS
    )

    // With a null name only the icon is drawn; the label also passes the driver ETA, which may be
    // null, to the provider.
    name?.let {
        val infoWindowMarkerState = rememberMarkerState(position.toString(), position)

        // Returning false from onClick leaves the click unconsumed, so the map still runs its
        // default marker behaviour after the callback.
        Marker(
            state = infoWindowMarkerState,
            icon = provider.startLabel(driverEta, name),
            tag = "start_marker_label",
            zIndex = MapConstants.Z_INDEX_LABELS,
            anchor = infoWindowAnchor,
            onClick = {
                onClick()
                false
            }
        )
    }
}

@Composable
fun EndMarker(
    position: LatLng,
    destinationEta: Int?,
    name: String?,
    onClick: () -> Unit,
    provider: MapIconResourcesProvider = rememberMapIconResourceProvider()
) {
    val markerState = rememberMarkerState(position.toString(), position)

    Marker(
        markerState,
        icon = provider.targetIcon,
        tag = "end_marker_icon",
        zIndex = MapConstants.Z_INDEX_WAYPOINTS_MARKERS
    )

    // Follows the same pattern as StartMarker, but passes the destination ETA to the target label.
    name?.let {
        val infoWindowMarkerState = rememberMarkerState(position.toString(), position)

        Marker(
            state = infoWindowMarkerState,
            icon = provider.targetLabel(destinationEta, name),
            tag = "end_marker_label",
            zIndex = MapConstants.Z_INDEX_LABELS,
            anchor = infoWindowAnchor,
            onClick = {
                onClick()
                false
            }
        )
    }
}

@Composable
fun WaypointMarker(
    position: LatLng,
    name: String?,
    onClick: () -> Unit,
    provider: MapIconResourcesProvider = rememberMapIconResourceProvider()
) {
    val markerState = rememberMarkerState(position.toString(), position)

    Marker(
        markerState,
        icon = provider.waypointIcon,
        zIndex = MapConstants.Z_INDEX_WAYPOINTS_MARKERS
    )

    name?.let {
        val infoWindowMarkerState = rememberMarkerState(position.toString(), position)

        // Waypoint labels take only the name, with no ETA, and unlike start and end markers they
        // set no tag.
        Marker(
            state = infoWindowMarkerState,
            icon = provider.waypointLabel(name),
            zIndex = MapConstants.Z_INDEX_LABELS,
            anchor = infoWindowAnchor,
            onClick = {
                onClick()
                false
            }
        )
    }
}
