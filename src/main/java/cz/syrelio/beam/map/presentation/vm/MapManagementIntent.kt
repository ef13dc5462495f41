/*
 * Intents the map view model accepts: screen appearance, map load, resize and a request to center
 * on the user.
 */
package cz.syrelio.beam.map.presentation.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface MapManagementIntent : VmIntent {
    object Appeared : MapManagementIntent
    object MapLoaded : MapManagementIntent
    object MoveToMyLocation : MapManagementIntent
    object MapResized : MapManagementIntent
}
