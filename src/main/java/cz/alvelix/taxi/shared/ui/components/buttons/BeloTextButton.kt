/*
 * Wraps the Material 3 TextButton so callers pass plain text, an optional vector icon and an
 * enabled flag, while onClick and modifier go straight through to the button.
 */
package cz.alvelix.taxi.shared.ui.components.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import cz.alvelix.taxi.shared.ui.components.HorizontalSpacer
import cz.alvelix.taxi.shared.ui.style.sizeSmall
import cz.alvelix.taxi.shared.ui.style.spaceSmall

/**
 * Text button with an optional leading icon, in the primary colour.
 */
@Composable
fun BeloTextButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // A null icon leaves the label on its own, with no spacer, so buttons without an icon get
        // no leading gap.
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(sizeSmall))
            HorizontalSpacer(spaceSmall)
        }
        // The label takes its colour and text style from TextButton's defaults.
        Text(text = text)
    }
}
