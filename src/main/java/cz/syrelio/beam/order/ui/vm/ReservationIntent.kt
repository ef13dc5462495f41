/*
 * Defines four parameterless reservation intents as singleton objects, so they match by plain
 * identity.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface ReservationIntent : VmIntent {
    object Appeared : ReservationIntent
    object OnBackClicked : ReservationIntent
    object OnEditClick : ReservationIntent
    object CreateOrder : ReservationIntent
}
