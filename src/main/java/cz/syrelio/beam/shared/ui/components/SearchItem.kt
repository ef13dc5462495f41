/*
 * Renders one tappable autocomplete result as a row: a location icon followed by the address's
 * primary and secondary text, each cut to one line. The whole row sits in a transparent Surface
 * that takes the caller's onClick, so a tap anywhere in it fires that handler.
 */
package cz.syrelio.beam.shared.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.alvelix.taxi.shared.ui.components.HorizontalSpacer
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceSmall
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.syrelio.beam.shared.Constants
import cz.syrelio.beam.shared.R

/**
 * The modifier goes to the outer Surface, not the Row. With the default empty onClick the row
 * still takes taps but does nothing.
 */
@Composable
fun SearchItem(
    location: AutoCompleteAddress,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val primary = location.primaryText
    val secondary = location.secondaryText
    // The transparent colour lets the list background show through.
    Surface(
        onClick = onClick,
        modifier = modifier,
        color = Color.Transparent,
    ) {
        // spacedBy puts the constant gap between every pair of children, so the spacer and the
        // icon box are also separated by it. The icon's left inset is spaceMedium plus that gap.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Constants.UI.searchItemIconSpacing),
            modifier = Modifier.fillMaxWidth()
        ) {
            HorizontalSpacer(spaceMedium)
            // The fixed 24.dp box centres the 16.dp icon with 4.dp on each side, so the text
            // column starts at the same x in every row.
            Box(
                modifier = Modifier.width(24.dp),
                contentAlignment = Alignment.Center
            ) {
                // A null description marks the icon as decorative, since the texts carry the
                // meaning.
                Icon(
                    painter = painterResource(R.drawable.ic_location),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            Column(
                modifier = Modifier.padding(
                    top = spaceSmall,
                    bottom = spaceSmall
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The explicit fontSize overrides the size from the titleMedium style. A long name
                // ends in an ellipsis rather than wrapping.
                Text(
                    text = primary,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                // This line is dimmed with the secondary colour and capped at one line like the
                // primary one.
                Text(
                    text = secondary,
                    color = BeloColors.secondaryText,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
