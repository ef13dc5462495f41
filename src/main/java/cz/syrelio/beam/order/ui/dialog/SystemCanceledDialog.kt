/*
 * Tells the user that the system cancelled their ride, in a dialog with only an OK button.
 */
package cz.syrelio.beam.order.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.alvelix.taxi.shared.ui.components.dialog.OkAction
import cz.syrelio.beam.order.R

@Composable
fun SystemCanceledDialog(onDismissRequest: () -> Unit) {
    val okAction = OkAction()
    // Back press and outside taps are both switched off, so neither can close the dialog.
    // onDismissRequest is handed to BeloDialog to call.
    BeloDialog(
        title = R.string.system_ride_canceled_title,
        description = R.string.system_ride_canceled_description,
        positive = okAction,
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
