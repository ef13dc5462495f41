/*
 * Shows a confirmation dialog telling the user that cancelling carries a penalty. It displays the
 * fee and offers OK and Cancel buttons that call the caller's onOk and onCancel. The fee arrives
 * in hundredths, so 12345 is shown as 123 and 99 as 0. The dialog keeps no state, so the caller
 * decides when to stop showing it.
 */
package cz.syrelio.beam.order.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import cz.alvelix.taxi.shared.ui.components.dialog.Action
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.alvelix.taxi.shared.ui.components.dialog.DialogAction
import cz.alvelix.taxi.shared.ui.components.dialog.DialogBackPressStrategy
import cz.syrelio.beam.order.R

@Composable
fun PenaltyFeeDialog(
    fee: Long,
    onOk: () -> Unit,
    onCancel: () -> Unit,
) {
    val icon = R.drawable.ic_sorry_cat
    val title = stringResource(id = R.string.cancel_order_penalty_title)
    // The fee is shown in whole units (hundredths dropped).
    val description = stringResource(
        id = R.string.cancel_order_penalty_fee_penalty_message,
        (fee / 100).toString(),
    )
    val okAction: DialogAction = Action(
        textRes = R.string.ok,
        onClick = onOk,
    )
    val cancelAction = Action(
        textRes = R.string.cancel,
        onClick = onCancel
    )
    // Outside taps are turned off and onDismissRequest does nothing. Back press uses the
    // NEGATIVE_ACTION strategy, and cancelAction is passed as the negative button.
    BeloDialog(
        image = icon,
        title = title,
        description = description,
        positive = okAction,
        negative = cancelAction,
        onDismissRequest = { },
        backPressStrategy = DialogBackPressStrategy.NEGATIVE_ACTION,
        properties = DialogProperties(dismissOnClickOutside = false),
    )
}
