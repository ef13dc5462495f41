/*
 * Shows a ride-canceled notice with one OK action and leaves the handling of dismissal to the
 * caller's onDismissRequest.
 */
package cz.syrelio.beam.order.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.alvelix.taxi.shared.ui.components.dialog.OkAction
import cz.syrelio.beam.order.R

@Composable
internal fun DriverCanceledDialog(onDismissRequest: () -> Unit) {
    BeloDialog(
        title = R.string.ride_canceled_title,
        description = R.string.ride_canceled_description,
        positive = OkAction(),
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}
