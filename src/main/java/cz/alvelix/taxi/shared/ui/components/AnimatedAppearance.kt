/*
 * Plays an enter transition when the content first appears, by wrapping AnimatedVisibility in a
 * state that starts hidden and targets shown.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Runs [enter] once when the content first enters composition, instead of showing it at once.
 */
@Composable
fun AnimatedAppearance(
    enter: EnterTransition,
    exit: ExitTransition,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // The current state is false and the target is true, so the first frame animates with enter.
    // remember keeps the state across recompositions, so enter does not run again, and nothing
    // here sets the target back to false.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    AnimatedVisibility(
        visibleState = visibleState,
        enter = enter,
        exit = exit,
        content = content,
    )
}
