/*
 * Renders a Google Map with a route polyline, waypoint markers and driver car markers, all taken
 * from a MapDrawingState. A location source resolved from the Koin root scope is fed the latest
 * position, so the map's my-location layer follows it. Whenever the polyline changes, the camera
 * zooms to fit its points. Map properties, UI settings and the style are built by remembered
 * helpers, so they are rebuilt only when their inputs change.
 */
package cz.syrelio.beam.map.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings

import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.stripWaypoints
import cz.dorrevio.taxi.core.location.util.toGoogle
import cz.syrelio.beam.map.R
import cz.syrelio.beam.map.domain.GoogleLocationSource
import cz.syrelio.beam.map.presentation.model.MapDrawingState
import cz.syrelio.beam.map.presentation.zoomToPoints

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@Composable
fun BeloMap(
    cameraPositionState: CameraPositionState,
    myLocation: LatLng?,
    drawingState: MapDrawingState,
    onWaypointClick: () -> Unit,
    googleLogoPadding: Dp,
    modifier: Modifier = Modifier,
    onMapLoaded: () -> Unit = {},
) {
    @OptIn(KoinInternalApi::class)
    val koin = GlobalContext.get().scopeRegistry.rootScope
    // The source is resolved once per root scope and then reused across recompositions.
    val locationSource = remember(koin) { koin.get<GoogleLocationSource>() }

    // Update location source whenever myLocation changes
    LaunchedEffect(locationSource, myLocation) {
        // A null location leaves the source at its last value. The effect restarts whenever either
        // key changes.
        myLocation?.let { locationSource.update(it) }
    }

    // Camera Adjustment Logic
    LaunchedEffect(drawingState.polyline) {
        // The effect is keyed on the polyline, so the camera moves only when a different polyline
        // arrives, not on every recomposition. Any exception thrown while zooming is swallowed,
        // and the map keeps its current camera.
        try {
            val polyline = drawingState.polyline
            if (polyline != null) {
                cameraPositionState.zoomToPoints(polyline)
            }
        } catch (e: Exception) {
            // Zoom failures are ignored
        }
    }

    val properties = rememberMapProperties(drawingState.showMyLocation)
    val uiSettings = rememberMapUiSettings()

    GoogleMap(
        modifier = modifier,
        contentPadding = PaddingValues(
            bottom = googleLogoPadding,
        ),
        onMapLoaded = onMapLoaded,
        cameraPositionState = cameraPositionState,
        properties = properties,
        locationSource = locationSource,
        uiSettings = uiSettings
    ) {
        // Waypoint markers appear only while a polyline exists. Driver markers below are drawn
        // either way.
        if (drawingState.polyline != null) {
            BeloPolyline(polyline = drawingState.polyline)

            // With a single waypoint, firstOrNull and lastOrNull return the same element, so a
            // start marker and an end marker are both placed on that point.
            drawingState.waypoints.firstOrNull()?.let {
                StartMarker(
                    position = it.latLng.toGoogle(),
                    onClick = onWaypointClick,
                    driverEta = drawingState.driverEta,
                    name = if (drawingState.showWaypointLabels) it.placeName else null,
                )
            }

            drawingState.waypoints.lastOrNull()?.let {
                EndMarker(
                    position = it.latLng.toGoogle(),
                    onClick = onWaypointClick,
                    destinationEta = drawingState.destinationEta,
                    name = if (drawingState.showWaypointLabels) it.placeName else null,
                )
            }

            drawingState.waypoints.stripWaypoints()
                .forEach {
                    WaypointMarker(
                        position = it.latLng.toGoogle(),
                        onClick = onWaypointClick,
                        name = if (drawingState.showWaypointLabels) it.placeName else null,
                    )
                }
        }

        // Each destructured entry becomes one car marker, labelled with its tag.
        drawingState.driverLocations.forEach { (tag, position) ->
            BeloCarMarker(
                tag,
                position,
            )
        }
    }
}

@Composable
private fun rememberMapUiSettings(): MapUiSettings = remember {
    // Rotation and tilt are off and scrolling is blocked during zoom, so the bearing stays fixed.
    // The remember has no keys, so these settings are created once.
    MapUiSettings(
        compassEnabled = false,
        indoorLevelPickerEnabled = false,
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
        rotationGesturesEnabled = false,
        scrollGesturesEnabled = true,
        scrollGesturesEnabledDuringRotateOrZoom = false,
        tiltGesturesEnabled = false,
        zoomControlsEnabled = false,
        zoomGesturesEnabled = true,
    )
}

@Composable
private fun rememberMapProperties(showMyLocation: Boolean): MapProperties {
    val styleOptions = rememberMapStyleOptions()
    // Rebuilt only when the style or showMyLocation changes. Zoom is limited to the range from 3
    // to 21.
    return remember(styleOptions, showMyLocation) {
        MapProperties(
            isBuildingEnabled = false,
            isIndoorEnabled = false,
            isMyLocationEnabled = showMyLocation,
            isTrafficEnabled = false,
            latLngBoundsForCameraTarget = null,
            mapStyleOptions = styleOptions,
            mapType = MapType.NORMAL,
            maxZoomPreference = 21f,
            minZoomPreference = 3f
        )
    }
}

@Composable
private fun rememberMapStyleOptions(): MapStyleOptions {
    val context = LocalContext.current
    // The raw style resource is parsed once per context, not on each recomposition.
    return remember(context) {
        MapStyleOptions.loadRawResourceStyle(
            context,
            R.raw.map_style
        )
    }
}
