/*
 * Handles finish-flow intents by suspending for a wait after appearance and then flagging the
 * state as done. ClearDone resets the flag, so a later appearance can set it again.
 */
package cz.alvelix.taxi.shared.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Marks the flow as done once a wait has passed after it appeared.
 * */
class FinishFlowViewModel : BaseIntentViewModel<FinishFlowState, FinishFlowIntent>(FinishFlowState()) {

    override suspend fun applyIntent(intent: FinishFlowIntent) {
        when (intent) {
            is FinishFlowIntent.Appeared -> {
                onAppeared(intent.waitTime)
            }

            FinishFlowIntent.ClearDone -> setState(state.copy(isDone = false))
        }
    }

    private suspend fun onAppeared(wait: Duration?) {
        // A null wait falls back to three seconds, so Appeared() with no arguments sets isDone
        // after three seconds.
        delay(wait ?: 3.toDuration(DurationUnit.SECONDS))
        setState(state.copy(isDone = true))
    }
}
