/*
 * Shows a penalty notice dialog built from fixed image and string resources. OK and Cancel forward
 * to the caller's onOk and onCancel, and the dialog keeps no state of its own.
 */
package cz.syrelio.beam.order.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import cz.alvelix.taxi.shared.ui.components.dialog.Action
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.alvelix.taxi.shared.ui.components.dialog.DialogBackPressStrategy
import cz.syrelio.beam.order.R

@Composable
fun PenaltyBlockDialog(
    onOk: () -> Unit,
    onCancel: () -> Unit
) {
    // Dismiss requests and outside taps do nothing, and Back goes through the NEGATIVE_ACTION
    // strategy, which is tied to the Cancel action.
    BeloDialog(
        image = R.drawable.ic_sorry_cat,
        title = R.string.cancel_order_penalty_title,
        description = R.string.cancel_order_penalty_customer_blocking_message,
        positive = Action(R.string.ok, onClick = onOk),
        negative = Action(R.string.cancel, onClick = onCancel),
        onDismissRequest = {},
        backPressStrategy = DialogBackPressStrategy.NEGATIVE_ACTION,
        properties = DialogProperties(
            dismissOnClickOutside = false,
        )
    )
}
