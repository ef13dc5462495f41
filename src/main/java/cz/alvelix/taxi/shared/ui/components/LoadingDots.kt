/*
 * Shows three 6dp dots, spaced by spaceXSmall, whose alpha pulses between 0.2 and 1 forever. One
 * infinite transition drives all three animations, each started at a different offset, so the dots
 * pulse in turn.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.style.spaceXSmall

/**
 * Also the divisor of the start offsets, so changing it respaces the dots across one pulse.
 */
private const val DotCount = 3
/**
 * The length of one fade in either direction. With RepeatMode.Reverse, a full fade up and back
 * takes 800 ms.
 */
private const val DotPulseMillis = 400

/**
 * Three dots that fade in and out one after another, for a one-line loading state.
 */
@Composable
fun LoadingDots(modifier: Modifier = Modifier) {
    // A single transition shares one clock for all dots, so their offsets stay fixed relative to
    // each other.
    val transition = rememberInfiniteTransition()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spaceXSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Integer division gives the offsets: dot 0 starts at 0 ms, dot 1 at 400/3 = 133 ms and
        // dot 2 at 800/3 = 266 ms.
        repeat(DotCount) { index ->
            val dotAlpha by transition.animateFloat(
                initialValue = 0.2f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(DotPulseMillis),
                    repeatMode = RepeatMode.Reverse,
                    // Each dot starts a third of a pulse after the previous one.
                    initialStartOffset = StartOffset(index * DotPulseMillis / DotCount),
                ),
            )
            // alpha comes before background in the chain, so the filled circle itself fades.
            Box(
                Modifier
                    .size(6.dp)
                    .alpha(dotAlpha)
                    .background(MaterialTheme.colorScheme.primary, CircleShape)
            )
        }
    }
}
