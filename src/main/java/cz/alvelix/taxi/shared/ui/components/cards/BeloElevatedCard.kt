/*
 * Two overloads of one card that pass the same large shape from the theme and the surface colour
 * as container, and differ only in whether the card takes clicks.
 */
package cz.alvelix.taxi.shared.ui.components.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * White elevated card of the Belo design system.
 */
@Composable
fun BeloElevatedCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // This overload sets no click handler, so the card itself is not clickable.
    ElevatedCard(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = content,
    )
}

/**
 * Clickable variant of [BeloElevatedCard]; a disabled card takes no clicks.
 */
@Composable
fun BeloElevatedCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // The shape and colours here must match the overload above, or clickable and static cards
    // would look different.
    ElevatedCard(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.large,
        colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = content,
    )
}
