/*
 * Intents the finish-flow view model handles: appearance with an optional wait, and clearing the
 * done flag.
 */
package cz.alvelix.taxi.shared.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent
import kotlin.time.Duration

interface FinishFlowIntent : VmIntent {
    data class Appeared(val waitTime : Duration? = null) : FinishFlowIntent
    object ClearDone : FinishFlowIntent

}
