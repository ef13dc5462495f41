package cz.syrelio.beam.order.ui.components.starting

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.syrelio.beam.order.R

/**
 * An empty favourite slot; in the same FavouriteRow as LocationView, so both kinds of row line up.
 */
@Composable
internal fun AddLocation(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FavouriteRow(Icons.Default.Add, onClick, modifier) {
        Text(
            text = stringResource(R.string.profile_addresses_add),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
