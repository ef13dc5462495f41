/*
 * Draws a bordered, rounded Surface that looks like an empty destination input, with a search icon
 * and a grey placeholder in a row. The whole surface is the click target, so every tap goes to
 * onClick.
 */
package cz.syrelio.beam.order.ui.components.starting

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.syrelio.beam.order.R

/**
 * Looks like the destination field but takes no input: a tap only opens the search screen, where
 * the real field is.
 */
@Composable
internal fun FakeSearchButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // heightIn sets only a minimum, so with 16dp vertical padding and a larger font scale the
    // surface grows past 56dp instead of clipping the text.
    Surface(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, BeloColors.decorationGrayLight),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Null because the placeholder text beside it already says what the button is for, so
            // the icon is decorative.
            Icon(imageVector = Icons.Default.Search, contentDescription = null)
            // The secondary colour gives it placeholder styling, so the surface reads like an
            // empty field.
            Text(
                text = stringResource(R.string.search_ride_destination_placeholder),
                style = MaterialTheme.typography.bodyLarge,
                color = BeloColors.secondaryText,
            )
        }
    }
}
