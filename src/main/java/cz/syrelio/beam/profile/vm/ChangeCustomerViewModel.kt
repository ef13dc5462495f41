/*
 * Loads the customer profile into the screen state, applies field edits from intents, and saves
 * either the names or the email through the update use case. Every intent goes through
 * applyIntent, which either changes state directly or runs a suspend handler. Loading and saving
 * set the loading or submitInProgress flag first and clear it afterwards. Failures are sent on the
 * errors flow, and isDone tells the UI to finish until it sends DoneHandled.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.alvelix.taxi.shared.utils.extensions.isEmailValid
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateCustomerProfileUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import timber.log.Timber

class ChangeCustomerViewModel(
        private val getCustomer: GetCustomerProfileUseCase,
        private val updateCustomerProfile: UpdateCustomerProfileUseCase
) : BaseIntentViewModel<ChangeCustomerState, ChangeCustomerIntent>(ChangeCustomerState()) {

    /**
     * The flow has no replay, so an error emitted while nothing is collecting is dropped.
     */
    private val _errors = MutableSharedFlow<ErrorResult>()
    val errors: SharedFlow<ErrorResult> = _errors.asSharedFlow()

    override suspend fun applyIntent(intent: ChangeCustomerIntent) {
        when (intent) {
            ChangeCustomerIntent.ViewDidAppear -> onAppeared()
            is ChangeCustomerIntent.UpdateFirstname -> setState(getState().copy(firstname = intent.newValue, invalidFirstname = false))
            is ChangeCustomerIntent.UpdateLastname -> setState(getState().copy(lastname = intent.newValue))
            is ChangeCustomerIntent.UpdateEmail -> setState(getState().copy(email = intent.newValue, invalidEmail = false))
            ChangeCustomerIntent.SubmitName -> submitName()
            ChangeCustomerIntent.SubmitEmail -> submitEmail()
            // Clearing isDone lets a later successful save signal completion again.
            ChangeCustomerIntent.DoneHandled -> setState(getState().copy(isDone = false))
        }
    }

    private suspend fun onAppeared() {
        setState(getState().copy(loading = true))
        // The Error branch also sets isDone, so a failed load closes the screen instead of showing
        // empty fields.
        when (val result = getCustomer()) {
            is Result.Success -> result.data.also { customer ->
                setState(getState().copy(
                        firstname = customer.firstName ?: "",
                        lastname = customer.lastName ?: "",
                        email = customer.email ?: ""
                ))
            }
            is Result.Error -> {
                _errors.emit(result.error)
                setState(getState().copy(isDone = true))
            }
        }
        // This runs after either branch, so loading never stays true once the call returns.
        setState(getState().copy(loading = false))
    }

    private suspend fun submitName() {
        setState(getState().copy(submitInProgress = true))

        // The snapshot is read after the progress flag is set, so it holds the latest edited
        // values.
        val state = getState()
        Timber.d("Name set to '${state.firstname}', '${state.lastname}'")

        // Only the first name is required; a blank last name is accepted and sent after trimming.
        if (state.firstname.isBlank()) {
            setState(getState().copy(invalidFirstname = true))
            setState(getState().copy(submitInProgress = false))
            return
        }

        // Every save sends the whole profile, so the email in state goes along unchanged with the
        // new names.
        val params = UpdateCustomerProfileUseCase.Params(state.email, state.firstname.trim(), state.lastname.trim())
        when (val result = updateCustomerProfile(params)) {
            is Result.Success -> setState(getState().copy(isDone = true))
            is Result.Error -> _errors.emit(result.error)
        }

        setState(getState().copy(submitInProgress = false))
    }

    private suspend fun submitEmail() {
        setState(getState().copy(submitInProgress = true))
        val state = getState()
        Timber.d("Email set to '${state.email}'")

        if (!state.email.isEmailValid()) {
            setState(getState().copy(invalidEmail = true))
            setState(getState().copy(submitInProgress = false))
            return
        }

        // Only the email is normalised here: it is lowercased, while the names are sent untrimmed,
        // unlike in submitName.
        val params = UpdateCustomerProfileUseCase.Params(state.email.lowercase(), state.firstname, state.lastname)
        when (val result = updateCustomerProfile(params)) {
            is Result.Success -> setState(getState().copy(isDone = true))
            is Result.Error -> _errors.emit(result.error)
        }

        setState(getState().copy(submitInProgress = false))
    }
}
