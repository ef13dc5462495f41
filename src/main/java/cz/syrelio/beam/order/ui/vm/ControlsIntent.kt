/*
 * Declares the single controls intent, sent once the view has appeared.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface ControlsIntent: VmIntent {
    object ViewDidAppear : ControlsIntent
}
