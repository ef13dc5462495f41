/*
 * Lists the user actions the actions view model handles; every one is a singleton except
 * DismissPenalty, which carries whether the penalty was accepted.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface ActionsIntent : VmIntent {
    object DismissNoDrivers : ActionsIntent
    object DismissError : ActionsIntent
    object WaypointClicked : ActionsIntent
    object CancelOrder : ActionsIntent
    data class DismissPenalty(val accepted: Boolean) : ActionsIntent
    object CancelReasonDismiss : ActionsIntent
    object RatingSent : ActionsIntent
}
