package cz.syrelio.beam.order.ui.components.starting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.dorrevio.taxi.core.common.domain.model.Location

/**
 * A favourite place as one tappable row: its name, then the full address. The 16dp inset, 24dp
 * icon and 16dp gap put the texts at 56dp, where the separators between rows start.
 */
@Composable
internal fun LocationView(
    location: Location,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FavouriteRow(Icons.Default.Place, onClick, modifier) {
        Column {
            // Without a place name the address takes the first line alone.
            Text(
                text = location.placeName ?: location.completeAddress,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (location.placeName != null) {
                Text(
                    text = location.completeAddress,
                    style = MaterialTheme.typography.bodySmall,
                    color = BeloColors.secondaryText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/** The row both a favourite place and an empty slot (AddLocation) are laid out in: inset, icon, gap, texts. */
@Composable
internal fun FavouriteRow(
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier,
    texts: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
        texts()
    }
}
