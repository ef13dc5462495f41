/*
 * Draws a car marker that glides linearly to each new position over three seconds and faces its
 * direction of travel. Each position change drives both the animation and a LaunchedEffect that
 * computes the heading from the previous position, so the heading changes at once while the marker
 * is still moving.
 */
package cz.syrelio.beam.map.presentation.components

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import cz.syrelio.beam.map.presentation.MapConstants
import cz.syrelio.beam.map.presentation.MapIconResourcesProvider
import cz.syrelio.beam.map.presentation.rememberMapIconResourceProvider
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun BeloCarMarker(
    id: String,
    position: LatLng,
    provider: MapIconResourcesProvider = rememberMapIconResourceProvider(),
) {
    // key(id) ties the remembered animation, last position and rotation to this id, so a different
    // car does not inherit them.
    key(id) {
        val animatedPosition by
            animateValueAsState(
                targetValue = position,
                typeConverter =
                    TwoWayConverter(
                        convertToVector = { AnimationVector2D(it.latitude.toFloat(), it.longitude.toFloat()) },
                        convertFromVector = { LatLng(it.v1.toDouble(), it.v2.toDouble()) },
                    ),
                animationSpec =
                    tween(
                        durationMillis = 3000,
                        easing = LinearEasing,
                    ),
            )

        // Starting at the first position means rotation stays 0 until the position first changes.
        var lastPosition by remember { mutableStateOf(position) }
        var rotation by remember { mutableStateOf(0f) }

        LaunchedEffect(position) {
            if (position == lastPosition) return@LaunchedEffect
            // Passing new before old gives the bearing back toward the old point, which
            // getRotation turns by 180 degrees into the direction of travel.
            rotation = getRotation(position, lastPosition)
            lastPosition = position
        }

        Marker(
            tag = id,
            state = MarkerState(position = animatedPosition),
            icon = provider.car,
            zIndex = MapConstants.Z_INDEX_CAR_MARKER,
            rotation = rotation,
            draggable = false,
            flat = false,
        )
    }
}

// Bearing from start to target turned by 180 degrees and normalised to [0, 360).
private fun getRotation(
    start: LatLng,
    target: LatLng,
): Float {
    val fromLat = Math.toRadians(start.latitude)
    val fromLng = Math.toRadians(start.longitude)
    val toLat = Math.toRadians(target.latitude)
    val toLng = Math.toRadians(target.longitude)

    val dLng = toLng - fromLng

    val y = sin(dLng) * cos(toLat)
    val x = cos(fromLat) * sin(toLat) - sin(fromLat) * cos(toLat) * cos(dLng)

    val bearing = Math.toDegrees(atan2(y, x)) - 180
    // atan2 yields -180..180, so bearing is in -360..0. Only 0 is kept, and the rest get 360
    // added. For example, moving east gives -90, then -270, then 90.
    return when (bearing >= 0) {
        true -> bearing
        false -> bearing + 360
    }.toFloat()
}
