/*
 * Lays out dialog content inside a box that takes 90% of the available height and 95% of the
 * width, with the content centered. A tap on the outer box's empty area calls onDismissRequest
 * only when dismissOnClickOutside is set. A tap on the content itself is caught by an inner no-op
 * clickable instead. Neither clickable shows a ripple.
 */
package cz.alvelix.taxi.shared.ui.components.layout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

@Composable
fun UsableDialogLayout(
    onDismissRequest: () -> Unit,
    properties: DialogProperties,
    content: @Composable () -> Unit,
) {
    // Remembered so the press state survives recomposition; kept apart from innerSource so the two
    // clickables don't share interactions.
    val source = remember { MutableInteractionSource() }
    val innerSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxHeight(0.9f)  // Usable screen height
            .fillMaxWidth(0.95f)  // Usable screen width
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = {
                    if (properties.dismissOnClickOutside) {
                        onDismissRequest()
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Swallows clicks on the content so they don't reach the dismissing outer box
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = innerSource,
                    indication = null,
                    onClick = {}
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The inner Box has no size modifier, so it wraps the content and only the content's
            // own bounds absorb taps.
            content()
        }
    }
}
