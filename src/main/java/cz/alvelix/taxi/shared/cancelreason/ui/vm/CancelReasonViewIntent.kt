/*
 * Lists the user actions the cancel-reason view model handles: the screen appearing, picking a
 * reason, editing the free-text message, and confirming.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason

sealed interface CancelReasonViewIntent : VmIntent {
    object Appeared : CancelReasonViewIntent
    data class SelectReason(val reason: CancelOrderReason) : CancelReasonViewIntent
    data class UpdateMessage(val message: String) : CancelReasonViewIntent
    object Click : CancelReasonViewIntent
}
