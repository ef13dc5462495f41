/*
 * Draws a route on a Google Map as two stacked polylines: the full route in the main colour, and a
 * short lighter segment that appears to run along the route. BeloPolyline owns both layers, and
 * animatedLightningPoints turns the current fraction of an endlessly repeating 0-to-1 animation
 * into a sublist of the same route.
 */
package cz.syrelio.beam.map.presentation.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.Polyline
import cz.syrelio.beam.map.R
import cz.syrelio.beam.map.presentation.MapConstants
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.roundToInt

/**
 * Both layers share width, round caps, round joints and geodesic mode, so the moving segment lies
 * exactly over the base line; only colour, tag and z-index differ.
 */
@Composable
fun BeloPolyline(polyline: ImmutableList<LatLng>) {
    Polyline(
        polyline,
        color = colorResource(R.color.purpleMain),
        width = MapConstants.DIRECTION_LINE_WIDTH,
        startCap = RoundCap(),
        endCap = RoundCap(),
        geodesic = true,
        jointType = JointType.ROUND,
        tag = "gradient",
        zIndex = MapConstants.Z_INDEX_POLYLINE_GRADIENT
    )

    Polyline(
        animatedLightningPoints(polyline),
        color = colorResource(R.color.primary_purple_light),
        width = MapConstants.DIRECTION_LINE_WIDTH,
        startCap = RoundCap(),
        endCap = RoundCap(),
        geodesic = true,
        jointType = JointType.ROUND,
        tag = "lightning",
        zIndex = MapConstants.Z_INDEX_POLYLINE_LIGHTNING
    )
}

@Composable
private fun animatedLightningPoints(list: ImmutableList<LatLng>): ImmutableList<LatLng> {
    val infiniteTransition = rememberInfiniteTransition()

    // The fraction rises linearly from 0 to 1 in 2000 ms and restarts; START_DELAY only delays the
    // first cycle, because it is an initial start offset.
    val animatableFloat: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(
                2000,
                easing = LinearEasing
            ),
            initialStartOffset = StartOffset(MapConstants.START_DELAY, StartOffsetType.Delay)
        )
    )

    // Short segment of up to three points that travels along the route
    return remember(animatableFloat.value) {
        // Maps the fraction onto route indices: 0.5 on 10 points gives end index 5, and 1.0 gives
        // list.size, so the segment reaches the last point.
        val lightningEndIndex = (animatableFloat.value * list.size).roundToInt()
        val lightningStartIndex = lightningEndIndex - MapConstants.LIGHTNING_SIZE
        // Only the start is clamped, so near the beginning the segment is shorter, and at fraction
        // 0 the end index is 0 and the sublist is empty.
        list.subList(lightningStartIndex.coerceAtLeast(0), lightningEndIndex)
    }
}
