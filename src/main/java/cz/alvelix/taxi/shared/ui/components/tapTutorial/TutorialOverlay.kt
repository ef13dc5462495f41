package cz.alvelix.taxi.shared.ui.components.tapTutorial

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * The step's own content (its title, text and actions).
 */
@Composable
internal fun tutorialDescription(step: TapTutorialStep) {
    step.content(step)
}

/**
 * The circle that holds the highlighted target and its description, fading with the step. A tap
 * anywhere on it, or outside it, calls [onDismiss].
 */
@Composable
internal fun tutorialOverlay(
    descriptionRect: Rect,
    onDismiss: () -> Unit,
    targetBounds: Rect,
    overlayColor: Color,
    step: TapTutorialStep,
) {
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(onDismiss) {
                detectTapGestures { onDismiss() }
            },
    ) {
        drawPath(
            path = calculateMainContainerPath(descriptionRect, targetBounds),
            color = overlayColor,
            alpha = step.animatedAlpha.value,
        )
    }
}

/**
 * Wraps the target of [step]. While the step is inactive, this records where the target sits in
 * the window, which the overlay needs to place its copy. While it is shown, a circle in [color] is
 * drawn behind the target.
 */
@Composable
internal fun tutorialStepTarget(
    modifier: Modifier,
    step: TapTutorialStep,
    color: Color,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                // Inside the overlay the target is only a copy at the recorded place.
                if (!step.isActive) step.coordinates = coordinates
            }
            .drawBehind {
                val alpha = step.animatedAlpha.value
                if (alpha > 0f) {
                    drawCircle(
                        color = color,
                        radius = size.maxDimension / 2 + HighlightExtraRadius.toPx(),
                        alpha = alpha,
                    )
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Places the overlay over the whole area, then the target at its own window position, then the
 * description on top.
 */
internal fun Placeable.PlacementScope.placeOverlayLayout(
    overlay: Measurable,
    constraints: Constraints,
    target: Placeable?,
    targetBounds: Rect,
    description: Placeable,
    descriptionRect: Rect,
) {
    overlay.measure(Constraints.fixed(constraints.maxWidth, constraints.maxHeight)).place(0, 0)
    target?.place(targetBounds.left.roundToInt(), targetBounds.top.roundToInt())
    description.place(descriptionRect.left.roundToInt(), descriptionRect.top.roundToInt())
}
