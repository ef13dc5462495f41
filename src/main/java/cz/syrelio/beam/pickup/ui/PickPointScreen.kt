/*
 * Draws a pin image fixed at the centre of the caller-sized area, with a full-width primary button
 * along the bottom edge. The button forwards clicks to onPlaceSelected, which takes no arguments.
 */
package cz.syrelio.beam.pickup.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton

import cz.syrelio.beam.pickup.R

@Composable
internal fun PickPointScreen(onPlaceSelected: () -> Unit, modifier: Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The 96dp-tall box is centred and the 48dp pin sits in its top half, so the pin's bottom
        // edge lands exactly on the area's centre point.
        Box(
            modifier = Modifier
                .size(width = 48.dp, height = 96.dp)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopCenter,
        ) {
            // A null description marks the pin as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.ic_location_pin_map),
                modifier = Modifier.size(48.dp),
                contentDescription = null,
            )
        }
        // Padding comes before fillMaxWidth, so the button keeps a 24dp inset from each side and
        // from the bottom.
        BeloPrimaryButton(
            stringResource(R.string.search_map_button_title),
            Modifier
                .padding(24.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            onClick = onPlaceSelected
        )
    }
}
