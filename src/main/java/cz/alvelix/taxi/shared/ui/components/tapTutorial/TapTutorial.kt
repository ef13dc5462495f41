/*
 * Shows a tap tutorial over the wrapped content. When the state has an active step with known
 * coordinates, a fullscreen popup dims the screen, redraws that step's target at its captured
 * window bounds and places a description above or below it. TutorialStep stores each step's target
 * as movable content, so the same composition moves from the normal tree into the popup when the
 * step becomes active. OverlayLayout measures the description first, because the overlay is given
 * the description's rectangle. The target pulses while its step is active.
 */
package cz.alvelix.taxi.shared.ui.components.tapTutorial

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import cz.alvelix.taxi.shared.ui.style.spaceSmall
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Multiplied by the step's animated alpha, so the dimming fades in and out with the step.
 */
private const val ScreenOverlayAdditionalAlpha = .3f

internal val HighlightExtraRadius = spaceSmall

@Composable
fun TapTutorial(
    state: TapTutorialState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = { state.activeTutorial?.hide() },
    content: @Composable () -> Unit,
) = Box(
    modifier,
    contentAlignment = Alignment.TopStart,
    propagateMinConstraints = false,
) {
    content()
    val overlay = MaterialTheme.colors.primary.copy(alpha = .6f)
    // Bounds are read again only when the active step changes, not on every recomposition. If the
    // step or its coordinates are null, no popup is shown.
    val targetBounds = remember(state.activeTutorial) { state.activeTutorial?.coordinates?.boundsInWindow() }
    val currentState = state.activeTutorial
    if (currentState != null && targetBounds != null) {
        FullscreenPopup {
            OverlayLayout(
                modifier = Modifier.graphicsLayer().background(
                    overlay.copy(alpha = ScreenOverlayAdditionalAlpha * currentState.animatedAlpha.value),
                ),
                targetBounds = targetBounds,
                description = { tutorialDescription(currentState) },
                target = currentState.targetContent,
                overlay = { tutorialOverlay(it, onDismiss, targetBounds, overlay, currentState) },
            )
        }
    }
}

@Composable
fun TutorialStep(
    step: TapTutorialStep,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Keyed on the step, so a new step gets fresh movable content. The apply block publishes it as
    // step.targetContent for the popup to call.
    val tutorialComposable = remember(step) {
        movableContentOf {
            val color = MaterialTheme.colors.background
            Pulsating(modifier, step.isActive) { tutorialStepTarget(modifier, step, color, content) }
        }.apply { step.targetContent = this }
    }

    // While the step is active, the content is not called here, so it is composed only in the
    // popup and keeps its state instead of existing twice.
    if (!step.isActive) tutorialComposable()
}

@Composable
private fun OverlayLayout(
    targetBounds: Rect,
    target: (@Composable () -> Unit)?,
    description: @Composable () -> Unit,
    overlay: @Composable (Rect) -> Unit,
    modifier: Modifier = Modifier,
) {
    SubcomposeLayout(modifier) { constraints ->
        val radiusPlusOffset = targetBounds.maxDimension / 2 + HighlightExtraRadius.toPx()
        // The description goes below the target when there is more room below it than above it.
        // For example, with maxHeight 800, top 100 and bottom 140, 660 > 100, so it goes below.
        val eligibleForBottomTutorial = (constraints.maxHeight - targetBounds.bottom) > targetBounds.top
        // The height limit is the space between the ring's edge and the screen edge on the chosen
        // side. With center y 120 and radius 28, the limit below is 800 - 120 - 28 = 652.
        val measureDescription = { description: @Composable () -> Unit ->
            subcompose("description") {
                description()
            }.first().measure(
                Constraints(
                    maxWidth = constraints.maxWidth,
                    maxHeight = if (eligibleForBottomTutorial) {
                        (constraints.maxHeight - targetBounds.center.y - radiusPlusOffset).roundToInt()
                    } else {
                        (targetBounds.center.y - radiusPlusOffset).roundToInt()
                    },
                )
            )
        }

        val descriptionMeasureResult = measureDescription(description)
        val descriptionRect = Rect(
            Offset(
                x = (constraints.maxWidth - descriptionMeasureResult.width) / 2f,
                y = if (eligibleForBottomTutorial) {
                    targetBounds.center.y + radiusPlusOffset
                } else {
                    // Above the target, the description's bottom edge sits on the top of the ring.
                    targetBounds.center.y - descriptionMeasureResult.height - radiusPlusOffset
                }
            ),
            size = Size(
                width = descriptionMeasureResult.width.toFloat(),
                height = descriptionMeasureResult.height.toFloat(),
            ),
        )
        val overlayMeasureResult = subcompose("overlay") {
            overlay(descriptionRect)
        }[0]
        val targetMeasureResult = target?.let {
            subcompose("target") {
                it()
            }
        }?.first()?.measure(
            Constraints.fixed(targetBounds.width.roundToInt(), targetBounds.height.roundToInt()),
        )
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeOverlayLayout(
                overlayMeasureResult,
                constraints,
                targetMeasureResult,
                targetBounds,
                descriptionMeasureResult,
                descriptionRect,
            )
        }
    }
}

internal fun Density.calculateMainContainerPath(
    description: Rect,
    targetRect: Rect,
) = Path().apply {
    // Turns the target into a circle of half its longer side, grown by the extra radius. This
    // shadows the parameter.
    val targetRect = Rect(targetRect.center, targetRect.maxDimension / 2).inflate(HighlightExtraRadius.toPx())

    // Circle circumscribing the union of the ring and the description, with a radius of half its
    // diagonal. A 60x80 union gives a radius of 50, so every corner of both lies inside it.
    addOval(unionRect(targetRect, description).let { rect ->
        Rect(rect.center, Offset(rect.width, rect.height).getDistance() / 2)
    })
}

/**
 * Smallest rectangle containing both inputs.
 */
private fun unionRect(rect1: Rect, rect2: Rect): Rect {
    val top = min(rect1.top, rect2.top)
    val left = min(rect1.left, rect2.left)
    val right = max(rect1.right, rect2.right)
    val bottom = max(rect1.bottom, rect2.bottom)
    return Rect(left, top, right, bottom)
}

@Composable
fun Pulsating(
    modifier: Modifier = Modifier,
    isPulsing: Boolean = false,
    pulseFraction: Float = 1.2f,
    content: @Composable () -> Unit,
) {
    val infiniteTransition = rememberInfiniteTransition()
    // Runs from 1 to pulseFraction over one second, then reverses, forever.
    val zoomLoop by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = pulseFraction,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Scaling applies only while pulsing, but the transition is created and runs either way.
    val calculatedModifier = if (isPulsing) modifier.scale(scale = zoomLoop) else modifier
    Box(calculatedModifier) {
        content()
    }
}
