/*
 * Screen state: Google Pay readiness and whether to present the screen.
 */
package cz.syrelio.beam.shared.googlepay.presentation.vm

import cz.alvelix.taxi.shared.base.vm.VmState

data class GooglePayState(
    val googlePayReady: Boolean = false,
    val shouldPresentScreen: Boolean = false
): VmState
