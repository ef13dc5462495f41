package cz.syrelio.beam.shared.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Loads the customer profile, skipping duplicate loads on back-navigation via the
 * [CustomerProfileState.mayBeInvalid] flag.
 *
 * - ViewState  = [CustomerProfileState]
 * - ViewIntent = [CustomerProfileIntent]
 *
 * 1. First appear → [onAppear] loads unconditionally.
 * 2. Return (back navigation) → refresh only if [CustomerProfileState.mayBeInvalid].
 * 3. [CustomerProfileIntent.MayBeInvalid] sets the flag.
 * 4. [CustomerProfileIntent.ClearError] clears the error.
 */
class CustomerProfileViewModel(
    private val getCustomer: GetCustomerProfileUseCase,
) : BaseIntentViewModel<CustomerProfileState, CustomerProfileIntent>(CustomerProfileState()) {

    /**
     * No replay or buffer, so an error emitted while nothing collects is lost, and emit suspends
     * until every current collector takes it.
     */
    private val _events = MutableSharedFlow<CustomerProfileEvents>()

    /** One-off error events for snackbar presentation. */
    val events: SharedFlow<CustomerProfileEvents> = _events.asSharedFlow()

    override suspend fun applyIntent(intent: CustomerProfileIntent) {
        when (intent) {
            CustomerProfileIntent.Appeared -> onAppear(false)
            CustomerProfileIntent.Reappeared -> onAppear(true)
            CustomerProfileIntent.MayBeInvalid -> setState(state.copy(mayBeInvalid = true))
            CustomerProfileIntent.ClearError -> setState(state.copy(error = null))
        }
    }

    private suspend fun onAppear(isReappear: Boolean) {
        // A reappear with the flag clear returns before isLoading changes and keeps the cached
        // customer.
        if (isReappear && !state.mayBeInvalid) return   // skip reload — cached data still valid
        setState(state.copy(isLoading = true))
        when (val result = getCustomer()) {
            is Result.Success -> setState(state.copy(customer = result.data, mayBeInvalid = false))
            is Result.Error -> {
                // The flag stays set on failure, so the next Reappeared retries, and any
                // previously loaded customer is kept.
                setState(state.copy(error = result.error))
                _events.emit(CustomerProfileEvents.ShowErrorSnackbar(result.error))
            }
        }
        // Runs after either branch, and on error only once the event emit has returned.
        setState(state.copy(isLoading = false))
    }
}
