/*
 * Shows a round checkbox that fades between a primary-tinted check icon when checked and a thin
 * grey circle outline when unchecked; it only displays the state and handles no clicks itself.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.style.BeloColors

@Composable
fun BeloRoundedCheckBox(checked: Boolean, modifier: Modifier = Modifier) {
    // Crossfade animates the swap between the two branches whenever checked changes.
    Crossfade(targetState = checked) { isChecked ->
        if (isChecked) {
            Icon(
                imageVector = Icons.Rounded.CheckCircle,
                modifier = modifier,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        } else {
            val color = BeloColors.decorationGray
            // The 24.dp size comes before the caller's modifier, so the outline has a size even
            // when the modifier sets none.
            Canvas(
                Modifier
                    .size(size = 24.dp)
                    .then(modifier)
            ) {
                // Stroke width 1f is in pixels, not dp, so the outline looks thinner on denser
                // screens.
                drawCircle(
                    color = color,
                    style = Stroke(width = 1f)
                )
            }
        }
    }
}
