/*
 * Draws one full-width, tappable row for a navigation drawer that shows its label in upper case
 * and runs onClick when tapped.
 */
package cz.alvelix.taxi.shared.ui.components.navigationDrawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.spaceMedium

@Composable
fun NavigationListItem(
    modifier: Modifier = Modifier,
    text: String,
    rowPadding: Dp = spaceMedium,
    onClick: () -> Unit
) {
    // Clipping to CircleShape before clickable keeps the press ripple inside the rounded outline
    // rather than the rectangular bounds, and fillMaxWidth lets the whole row width take taps.
    Row(modifier = modifier
        .clip(CircleShape)
        .fillMaxWidth()
        .clickable { onClick.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // rowPadding sets only the top and bottom insets, so callers change the row height while
        // the start inset stays spaceMedium; uppercase() uses the invariant locale.
        Text(text = text.uppercase(), modifier = Modifier.padding(
            start = spaceMedium,
            end = 0.dp,
            top = rowPadding,
            bottom = rowPadding
        ),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.W500
            )
        )
    }
}
