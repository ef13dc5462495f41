/*
 * The intents this view model accepts: appeared, clear error, and add-card dialog dismissal with
 * its canceled flag.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface MasterIntent : VmIntent {
    object Appeared : MasterIntent
    object ClearError : MasterIntent
    data class AddCardDialogDismiss(val canceled: Boolean) : MasterIntent
}
