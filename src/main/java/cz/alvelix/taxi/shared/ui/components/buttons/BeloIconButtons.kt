/*
 * Provides three round icon buttons that differ only in size and in fill and icon colours. Each
 * delegates to the private BeloIconButton, which draws a circular Surface with a shadow and a
 * centred icon. The primary button uses the theme's primary and onPrimary colours, and the two
 * white buttons use the surface colour with BeloColors.primaryText at sizes sizeLarge and
 * sizeXlarge.
 */
package cz.alvelix.taxi.shared.ui.components.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.Icon
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.alvelix.taxi.shared.ui.style.sizeLarge
import cz.alvelix.taxi.shared.ui.style.sizeSmall
import cz.alvelix.taxi.shared.ui.style.sizeXlarge

/**
 * Round button filled with the primary colour, for the main actions over the map.
 */
@Composable
fun BeloPrimaryIconButton(
    icon: Imaginable,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = BeloIconButton(
    icon = icon,
    contentDescription = contentDescription,
    size = sizeLarge,
    color = MaterialTheme.colorScheme.primary,
    contentColor = MaterialTheme.colorScheme.onPrimary,
    modifier = modifier,
    onClick = onClick,
)

/**
 * Small round white button, for secondary controls over the map.
 */
@Composable
fun BeloSmallIconButton(
    icon: Imaginable,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = BeloIconButton(
    icon = icon,
    contentDescription = contentDescription,
    size = sizeLarge,
    color = MaterialTheme.colorScheme.surface,
    contentColor = BeloColors.primaryText,
    modifier = modifier,
    onClick = onClick,
)

/**
 * Large round white button.
 */
@Composable
fun BeloLargeIconButton(
    icon: Imaginable,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = BeloIconButton(
    icon = icon,
    contentDescription = contentDescription,
    size = sizeXlarge,
    color = MaterialTheme.colorScheme.surface,
    contentColor = BeloColors.primaryText,
    modifier = modifier,
    onClick = onClick,
)

/**
 * The icon buttons differ only in size and colours; the icon is always [sizeSmall].
 */
@Composable
private fun BeloIconButton(
    icon: Imaginable,
    contentDescription: String?,
    size: Dp,
    color: Color,
    contentColor: Color,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Passing onClick makes the Surface itself clickable. size is added after the caller's
    // modifier, so a size in that modifier is applied first and the two are combined by Compose's
    // size rules. The shadow depth comes from R.dimen.elevation_button.
    Surface(
        onClick = onClick,
        modifier = modifier.size(size),
        shape = CircleShape,
        color = color,
        contentColor = contentColor,
        shadowElevation = dimensionResource(R.dimen.elevation_button),
    ) {
        // The Box fills the circle and centres the icon inside it.
        Box(contentAlignment = Alignment.Center) {
            // The icon stays at sizeSmall for every button size. Its colour comes from the
            // Surface's contentColor.
            Icon(
                image = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(sizeSmall),
            )
        }
    }
}
