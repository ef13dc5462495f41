/*
 * Shows a tap tutorial once. When the view appears, a stored flag is checked. If the flag is
 * unset, the code waits twelve seconds, emits ShowTutorial on the events flow and stores the flag.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.syrelio.beam.shared.tapTutorial.GetTapTutorialWasShownUseCase
import cz.syrelio.beam.shared.tapTutorial.SetTapTutorialWasShownUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ControlsViewModel(
    private val getTapTutorialWasShownUseCase: GetTapTutorialWasShownUseCase,
    private val setTapTutorialWasShownUseCase: SetTapTutorialWasShownUseCase
) : BaseIntentViewModel<ControlsState, ControlsIntent>(ControlsState()) {

    /**
     * Has no replay or extra buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until every active collector takes it.
     */
    private val _events = MutableSharedFlow<ControlsEvents>()
    val events: SharedFlow<ControlsEvents> = _events.asSharedFlow()

    override suspend fun applyIntent(intent: ControlsIntent) {
        when (intent) {
            ControlsIntent.ViewDidAppear -> onViewAppear()
        }
    }

    /**
     * isLoading is true for the whole check and wait, then false again on both the
     * early-return and the emitting path.
     */
    private suspend fun onViewAppear() {
        setState(state.copy(isLoading = true))
        if (getTapTutorialWasShownUseCase()) {
            setState(state.copy(isLoading = false))
            return
        }
        // Twelve seconds, since delay takes milliseconds.
        delay(12_000)
        _events.emit(ControlsEvents.ShowTutorial)
        // The flag is stored only after emit returns, so cancelling during the wait leaves it
        // unset and the tutorial is offered again.
        setTapTutorialWasShownUseCase()
        setState(state.copy(isLoading = false))
    }
}
