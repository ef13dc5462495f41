/*
 * Draws thin horizontal divider lines for profile screens. Both functions use the same style color
 * and the small border thickness, and differ only in their start inset: a fixed 82 dp start, or
 * spaceXXLarge on both sides.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.alvelix.taxi.shared.ui.style.borderSmall
import cz.alvelix.taxi.shared.ui.style.spaceXXLarge

private val DividerPadding = 82.dp

@Composable
fun ProfileDivider(modifier: Modifier = Modifier) {
    // Padding is chained after the caller's modifier, so the line is inset within whatever size or
    // placement the caller already set.
    Divider(
        modifier = modifier.padding(
            start = DividerPadding,
            end = spaceXXLarge
        ),
        color = BeloColors.dividerAndArrowColor,
        thickness = borderSmall
    )
}

@Composable
fun ProfileLegalInfoDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier.padding(
            start = spaceXXLarge,
            end = spaceXXLarge
        ),
        color = BeloColors.dividerAndArrowColor,
        thickness = borderSmall
    )
}
