/*
 * Camera helpers for a Compose map state, plus marker conversion. One zoomToPoints fits the camera
 * around a list of points with padded bounds. The other centers on a single domain coordinate at
 * street-level zoom. Both catch animation failures, so a failed animation leaves the camera where
 * it was. A View extension renders the view into a bitmap descriptor for use as a marker icon.
 */
package cz.syrelio.beam.map.presentation

import android.view.View

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState

import cz.syrelio.beam.shared.extension.toBitmap

import timber.log.Timber

suspend fun CameraPositionState.zoomToPoints(points: List<LatLng>) {
    // LatLngBounds.Builder.build throws when no point was included, so an empty list fails here
    // before the camera changes.
    val bounds = LatLngBounds.builder().apply {
        points.forEach(::include)
    }.build()

    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, MapConstants.CAMERA_BOUNDS)

    // Below continent zoom the camera jumps rather than animates; at 3, which is less than 5, it
    // moves instantly, while at 5 or above it animates and any failure is logged.
    if (position.zoom < MapConstants.ZOOM_LEVEL_CONTINENT) {
        move(cameraUpdate)
    } else {
        try {
            animate(cameraUpdate)
        } catch (e: Exception) {
            Timber.e(e, "Cannot animate camera: ${e.message}")
        }
    }
}

/**
 * Takes the app's own LatLng type and converts it to the Maps LatLng for the camera target.
 */
suspend fun CameraPositionState.zoomToPoints(
    location: cz.dorrevio.taxi.core.common.domain.model.LatLng
) {
    val cameraPosition = CameraPosition.Builder()
        .target(LatLng(location.latitude, location.longitude))
        .zoom(MapConstants.ZOOM_LEVEL_CITY_STREETS)
        .build()

    try {
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        animate(cameraUpdate)
    } catch (e: Exception) {
        // Camera animation failures are ignored.
    }
}

fun View.toBitmapDescriptor(): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(toBitmap())
}
