/*
 * Base for the phone-number view model, fixing its state and intent types and exposing one-off
 * PhoneEvent values that subclasses emit.
 */
package cz.syrelio.beam.auth.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class AbstractAuthViewModel(
    state: AuthViewModel.PhoneNumberState = AuthViewModel.PhoneNumberState()
) : BaseIntentViewModel<AuthViewModel.PhoneNumberState, AuthViewModel.PhoneNumberIntent>(state) {

    /**
     * With no replay or buffer, emit suspends until every collector takes the event, and an event
     * sent while nobody collects is dropped.
     */
    protected val _events = MutableSharedFlow<AuthViewModel.PhoneEvent>()
    val events: SharedFlow<AuthViewModel.PhoneEvent> = _events.asSharedFlow()

    override suspend fun applyIntent(intent: AuthViewModel.PhoneNumberIntent) {}
}
