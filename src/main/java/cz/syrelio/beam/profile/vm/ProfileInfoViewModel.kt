/*
 * Loads the customer profile when the view appears and maps it into ProfileInfoState. applyIntent
 * routes ViewDidAppear to onAppear, which sets the loading flag and calls the use case. It then
 * either fills the state or emits the error on the errors flow, and finally clears the loading
 * flag. Each setState copies the current state, so the updates build on one another in order.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.customer.domain.model.fullName
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ProfileInfoViewModel(
    private val getCustomer: GetCustomerProfileUseCase,
) : BaseIntentViewModel<ProfileInfoState, ProfileInfoIntent>(ProfileInfoState()) {

    /**
     * With no replay or buffer, emit suspends until active collectors take the error; when none
     * are collecting, the error is lost.
     */
    private val _errors = MutableSharedFlow<ErrorResult>()
    val errors: SharedFlow<ErrorResult> = _errors.asSharedFlow()

    override suspend fun applyIntent(intent: ProfileInfoIntent) {
        when (intent) {
            ProfileInfoIntent.ViewDidAppear -> onAppear()
        }
    }

    private suspend fun onAppear() {
        setState(state.copy(isLoading = true))
        when (val result = getCustomer()) {
            is Result.Success -> {
                val customer = result.data
                // Slot indices are 0 and 1, so a missing second address gives (1, null).
                setState(
                    state.copy(
                        hasData = true,
                        photoUri = null,
                        name = customer.fullName(),
                        phone = customer.phone,
                        email = customer.email,
                        // Favourite addresses paired with their slot index
                        addresses = listOf(
                            customer.firstFavouriteAddress,
                            customer.secondFavouriteAddress,
                        ).mapIndexed { index, address -> index to address?.placeName }.toPersistentList(),
                    )
                )
            }

            is Result.Error -> _errors.emit(result.error)
            else -> Unit
        }
        setState(state.copy(isLoading = false))
    }
}
