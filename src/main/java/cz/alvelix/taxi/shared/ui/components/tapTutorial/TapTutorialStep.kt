/*
 * A step's visibility is the alpha of an Animatable. show fades it to 1, suspends until hide
 * resumes it, then fades it to 0 before returning. isActive is true whenever alpha is nonzero,
 * including during both fades.
 */
package cz.alvelix.taxi.shared.ui.components.tapTutorial

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TapTutorialStep(val content: @Composable (tutorialStep: TapTutorialStep) -> Unit) {
    private var tutorialContinuation: Continuation<Unit>? = null
    var targetContent: (@Composable () -> Unit)? = null
        internal set

    internal val animatedAlpha = Animatable(0F)

    internal var coordinates: LayoutCoordinates? by mutableStateOf(null)

    private val isActiveState by derivedStateOf { animatedAlpha.value != 0F }

    val isActive get() = isActiveState

    suspend fun show() {
        animatedAlpha.animateTo(1F, HighlightAppearanceAnimationSpec)
        // The stored continuation is what hide resumes; show stays suspended until then.
        suspendCoroutine<Unit> {
            tutorialContinuation = it
        }
        animatedAlpha.animateTo(0F, HighlightDisappearanceAnimationSpec)
    }

    fun hide() {
        // hide does nothing when no show is waiting; resuming a continuation twice throws
        // IllegalStateException, which is swallowed here.
        try {
            tutorialContinuation?.resume(Unit)
            tutorialContinuation = null
        } catch (_: IllegalStateException) {
        }
    }
}
