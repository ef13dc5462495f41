/*
 * Single-flag state recording whether the finish flow has finished waiting.
 */
package cz.alvelix.taxi.shared.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState

data class FinishFlowState(
    val isDone : Boolean = false,
) : VmState
