/*
 * Defines the highlight fade timings that steps use: 500 ms decelerating in and 250 ms
 * accelerating out. It also gives a helper that keeps one TapTutorialState per call site across
 * recompositions.
 */
@file:JvmName("TapTutorialStateKt")

package cz.alvelix.taxi.shared.ui.components.tapTutorial

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val HighlightAppearanceAnimationSpec: TweenSpec<Float> =
    tween(durationMillis = 500, easing = LinearOutSlowInEasing)

internal val HighlightDisappearanceAnimationSpec: TweenSpec<Float> =
    tween(durationMillis = 250, easing = FastOutLinearInEasing)

@Composable
fun rememberTapTutorialState(): TapTutorialState {
    return remember { TapTutorialState() }
}
