package cz.alvelix.taxi.shared.ui.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.cards.BeloElevatedCard

/**
 * Custom button which is drawn as a card with a large icon and caption.
 *
 * @param icon Vector to display in the button
 * @param description Text to display
 * @param modifier Modifier
 * @param enabled Whether the component is enabled or not
 * @param onClick Click handler
 */
@Composable
fun BeloBigImageButton(
    icon: ImageVector,
    description: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    BeloElevatedCard(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        // Top arrangement keeps the icon and caption together at the top when the card is
        // stretched taller than its content.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The width is capped at 48dp, and the aspect ratio makes the height follow it. A
            // narrower card shrinks the icon but keeps it square.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(maxWidth = 48.dp)
                    .aspectRatio(1f),
                tint = MaterialTheme.colorScheme.primary
            )
            // Centered alignment keeps captions that wrap to several lines under the icon.
            Text(
                text = description,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
