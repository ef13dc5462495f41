package cz.alvelix.taxi.shared.ui.components.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.style.BeloColors

/**
 * Primary (filled) button of the Belo design system. It has the height and shape of
 * [BeloSecondaryButton]; a disabled button turns grey and takes no clicks.
 *
 * @param text The text label for the button
 * @param modifier Modifier to be applied to the button
 * @param enabled Controls the enabled state of the button
 * @param onClick The callback to be invoked when the button is clicked
 */
@Composable
fun BeloPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.primary_button_height)),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        color = if (enabled) MaterialTheme.colorScheme.primary else BeloColors.decorationGrayLight,
        contentColor = if (enabled) MaterialTheme.colorScheme.onPrimary else BeloColors.decorationGrayDark,
        shadowElevation = if (enabled) dimensionResource(R.dimen.elevation_button) else 0.dp,
    ) {
        Box(modifier = Modifier.padding(8.dp), contentAlignment = Alignment.Center) {
            Text(
                text = text,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
