/*
 * Shows the add-card prompt when the master view model's state asks for it, and reports the user's
 * choice back as a MasterIntent. The stateful overload reads viewModel.state and, only while
 * shouldShowAddCardDialog is set, wires its callbacks into the stateless overload. The stateless
 * overload just builds a BeloDialog from fixed resources.
 */
package cz.syrelio.beam.order.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import cz.alvelix.taxi.shared.ui.components.dialog.Action
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.alvelix.taxi.shared.ui.components.dialog.DialogBackPressStrategy
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.vm.MasterIntent
import cz.syrelio.beam.order.ui.vm.MasterViewModel

@Composable
internal fun AddCardDialog(viewModel: MasterViewModel, onGoAddCard: () -> Unit) {
    val state = viewModel.state
    // Dismiss and cancel both send AddCardDialogDismiss(true), while OK sends
    // AddCardDialogDismiss(false) and then calls onGoAddCard, so the intent is posted before
    // navigation begins.
    val action: (confirmed: Boolean) -> Unit = { viewModel.onIntent(MasterIntent.AddCardDialogDismiss(it)) }
    if (state.shouldShowAddCardDialog) {
        AddCardDialog(
            onDismissRequest = { action(true) },
            onOk = {
                action(false)
                onGoAddCard()
            },
            onCancel = { action(true) },
        )
    }
}

@Composable
internal fun AddCardDialog(onDismissRequest: () -> Unit, onOk: () -> Unit, onCancel: () -> Unit) {
    BeloDialog(
        image = R.drawable.ic_undraw_mobile_pay,
        title = R.string.add_card_dialog_title,
        description = R.string.add_card_dialog_desc,
        positive = Action(R.string.add_card_dialog_positive, onClick = onOk),
        negative = Action(R.string.add_card_dialog_negative, onClick = onCancel),
        onDismissRequest = onDismissRequest,
        backPressStrategy = DialogBackPressStrategy.POSITIVE_ACTION,
        properties = DialogProperties(dismissOnClickOutside = false),
    )
}
