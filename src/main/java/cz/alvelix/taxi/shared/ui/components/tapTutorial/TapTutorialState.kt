/*
 * Keeps the registered tutorial steps in a snapshot list and exposes the first visible one.
 * rememberStep creates a step once per call site, adds it on entering composition and removes it
 * on disposal.
 */
package cz.alvelix.taxi.shared.ui.components.tapTutorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember

class TapTutorialState {
    private val steps = mutableStateListOf<TapTutorialStep>()

    /**
     * Recomputed when the list or any step's isActive changes; if several are visible, the
     * earliest registered wins.
     */
    internal val activeTutorial by derivedStateOf {
        steps.firstOrNull { it.isActive }
    }

    @Composable
    fun rememberStep(content: @Composable (TapTutorialStep) -> Unit): TapTutorialStep {
        val step = remember {
            TapTutorialStep(content)
        }
        DisposableEffect(step) {
            steps += step
            onDispose {
                steps -= step
            }
        }
        return step
    }
}
