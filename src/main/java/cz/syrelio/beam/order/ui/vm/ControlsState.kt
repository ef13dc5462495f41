/*
 * Holds the controls view state, a loading flag that defaults to false.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState

data class ControlsState(
    val isLoading: Boolean = false
) : VmState
