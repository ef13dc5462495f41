/*
 * Icon button for the location action, forwarding taps to an optional callback.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.components.buttons.BeloSmallIconButton
import cz.syrelio.beam.order.R

@Composable
internal fun LocationButtonContent(
    onLocation: (() -> Unit)?,
) {
    BeloSmallIconButton(
        icon = Imaginable.from(R.drawable.ic_my_location),
        contentDescription = stringResource(R.string.main_map_location_description),
        onClick = remember(onLocation) { { onLocation?.invoke() } },
    )
}
