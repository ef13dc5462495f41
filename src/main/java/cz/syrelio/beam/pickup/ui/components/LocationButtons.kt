/*
 * Renders the location-choice actions of the pickup search as a column of full-width text buttons
 * with icons, each preceded by a separator line. The caller supplies the click callbacks. The
 * pick-on-map button is always shown. The current-location button sits above it and depends on the
 * keyboard state, which is read as Compose state.
 */
package cz.syrelio.beam.pickup.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.PinDrop
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.alvelix.taxi.shared.ui.components.buttons.BeloTextButton
import cz.alvelix.taxi.shared.ui.extensions.KeyboardState
import cz.alvelix.taxi.shared.ui.extensions.keyboardAsState
import cz.syrelio.beam.pickup.R

@Composable
fun LocationButtons(
    onSelectFromMap: () -> Unit,
    onCurrentLocation: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Delegated with `by`, so each keyboard open or close recomposes the column and adds or drops
    // the current-location row.
    val keyboardState by keyboardAsState()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The current-location option is only offered while the keyboard is closed
        if (keyboardState == KeyboardState.Closed) {
            // Each row carries its own separator, so the map row keeps one above it when the
            // current-location row is hidden.
            SeparatingHorizontalLine()
            ChooseButton(
                icon = Icons.Default.MyLocation,
                text = R.string.search_current_location,
                onClick = onCurrentLocation,
                modifier = Modifier.fillMaxWidth()
            )
        }
        SeparatingHorizontalLine()
        // This row sits outside the keyboard check, so it appears in both keyboard states.
        ChooseButton(
            icon = Icons.Default.PinDrop,
            text = R.string.search_ride_choose_on_map_button_title,
            onClick = onSelectFromMap,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Resolves the string resource id to text during composition, which is why it must be called from
 * a composable.
 */
@Composable
private fun ChooseButton(
    icon: ImageVector,
    @StringRes
    text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button is passed as always enabled, so every tap reaches the supplied callback.
    BeloTextButton(
        text = stringResource(text),
        icon = icon,
        modifier = modifier,
        enabled = true,
        onClick = onClick
    )
}
