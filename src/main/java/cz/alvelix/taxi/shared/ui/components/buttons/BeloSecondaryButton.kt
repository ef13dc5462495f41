package cz.alvelix.taxi.shared.ui.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.style.BeloColors

/**
 * Secondary button component for the Belo design system.
 *
 * @param text The text label for the button
 * @param icon The icon ImageVector to display before the text
 * @param modifier Modifier to be applied to the button
 * @param enabled Controls the enabled state of the button
 * @param onClick The callback to be invoked when the button is clicked
 */
@Composable
fun BeloSecondaryButton(
    text: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The icon is decorative; the text label carries the meaning for accessibility.
    BeloSecondaryButton(
        text = {
            Text(
                text = text,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        },
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        },
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    )
}

/**
 * Secondary button component for the Belo design system with custom icon.
 *
 * @param text The text label for the button
 * @param icon The icon Painter to display before the text
 * @param modifier Modifier to be applied to the button
 * @param enabled Controls the enabled state of the button
 * @param onClick The callback to be invoked when the button is clicked
 */
@Composable
fun BeloSecondaryButton(
    text: String,
    icon: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    BeloSecondaryButton(
        text = {
            Text(
                text = text,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        },
        icon = {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        },
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    )
}

@Composable
fun BeloSecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    BeloSecondaryButton(
        text = {
            Text(
                text = text,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        },
        icon = { },
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    )
}

/**
 * All public overloads delegate here, so the shape, colors, elevation and layout are defined only
 * in this function.
 */
@Composable
private fun BeloSecondaryButton(
    text:  @Composable () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
	// The caller's modifier comes first. defaultMinSize only adds a minimum height when nothing
	// earlier set one, and taller content can still grow the button. This reuses the primary
	// button height resource so both button kinds line up.
	Surface(
		onClick = onClick,
		modifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.primary_button_height)),
		enabled = enabled,
		shape = MaterialTheme.shapes.medium,
		color = BeloColors.decorationGrayLight,
		contentColor = BeloColors.primaryText,
		tonalElevation = 0.dp,
		shadowElevation = dimensionResource(R.dimen.elevation_button),
	) {
		// Provides the content color to the icon and the text.
		CompositionLocalProvider(LocalContentColor provides BeloColors.primaryText) {
			// The explicit 17.sp size and bold weight on each Text override the matching fields of
			// labelLarge. Only the remaining attributes come from this style.
			ProvideTextStyle(MaterialTheme.typography.labelLarge) {
				Row(
					Modifier
						.padding(8.dp),
					horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
					verticalAlignment = Alignment.CenterVertically,
				) {
					// The text-only overload passes an empty lambda that emits no layout node, so
					// no 8.dp gap is added before the text.
					icon()
					text()
				}
			}
		}
	}
}
