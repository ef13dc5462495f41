/*
 * Defines the only analytics intent, the parameterless Appeared signal.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface AnalyticsIntent : VmIntent {
    object Appeared : AnalyticsIntent
}
