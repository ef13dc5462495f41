/*
 * A view model for a favourite-addresses screen that turns FavouritePlacesIntent values into
 * FavouritePlacesState changes. applyIntent hands each intent to a handler. Each handler raises a
 * progress flag in state, calls a use case, and either writes the result into state or emits the
 * ErrorResult on errors. Address search runs in its own viewModelScope coroutine after a delay,
 * and each new query cancels the previous one. A successful update or delete sets isSelectionDone,
 * which stays true until a DoneHandled intent clears it.
 */
package cz.syrelio.beam.profile.vm

import androidx.lifecycle.viewModelScope
import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.usecase.GetLastLocationUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.DeleteFavouriteAddressUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateFavouriteAddressUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByPlaceIdUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.SearchAddressesByNameAndLocationUseCase
import cz.syrelio.beam.shared.Constants
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FavouritePlacesViewModel(
    private val getCustomer: GetCustomerProfileUseCase,
    private val searchAddress: SearchAddressesByNameAndLocationUseCase,
    private val getLastLocation: GetLastLocationUseCase,
    private val getAddressByPlaceId: GetAddressByPlaceIdUseCase,
    private val updateFavouriteAddress: UpdateFavouriteAddressUseCase,
    private val deleteFavouriteAddress: DeleteFavouriteAddressUseCase
) : BaseIntentViewModel<FavouritePlacesState, FavouritePlacesIntent>(FavouritePlacesState()) {

    /**
     * Holds the running search coroutine so the next query can cancel it; null until the first
     * search.
     */
    private var searchJob: Job? = null

    /**
     * Created with no replay, so an error emitted while nothing collects is dropped and is not
     * delivered to a later collector.
     */
    private val _errors = MutableSharedFlow<ErrorResult>()
    val errors: SharedFlow<ErrorResult> = _errors.asSharedFlow()

    override suspend fun applyIntent(intent: FavouritePlacesIntent) {
        when (intent) {
            FavouritePlacesIntent.ViewDidAppear -> onAppear()
            is FavouritePlacesIntent.SearchAddressQuery -> searchAddresses(intent.query)
            // Clears the one-shot flag set by a successful update or delete, so that outcome is
            // reported only once.
            FavouritePlacesIntent.DoneHandled -> setState(state.copy(isSelectionDone = false))
            is FavouritePlacesIntent.UpdateFavourite -> updateFavourite(intent.index, intent.address)
            is FavouritePlacesIntent.DeleteFavourite -> deleteFavourite(intent.index)
            // Replaces every field with its default, including query, search results and
            // favourites.
            FavouritePlacesIntent.Reset -> setState(FavouritePlacesState())
        }
    }

    private suspend fun onAppear() {
        setState(state.copy(loading = true))
        // Null slots are dropped, so a customer with only the second address set gets a
        // one-element list. On error the previous favouritePlaces are kept.
        when (val result = getCustomer()) {
            is Result.Success -> setState(
                state.copy(
                    favouritePlaces = listOfNotNull(
                        result.data.firstFavouriteAddress,
                        result.data.secondFavouriteAddress
                    ).toPersistentList()
                )
            )
            is Result.Error -> _errors.emit(result.error)
        }
        // Runs after both outcomes and copies the latest state, so the loaded list is kept.
        setState(state.copy(loading = false))
    }

    private suspend fun searchAddresses(query: String) {
        setState(state.copy(query = query))

        // Cancels a search that is still waiting in its delay, so only the newest query goes on to
        // be looked up.
        searchJob?.let { it.cancel() }

        // Launched rather than awaited, so applyIntent returns without waiting for the delay or
        // the lookup.
        searchJob = viewModelScope.launch {
            setState(state.copy(searchInProgress = true))

            // Wait before querying so that fast typing does not trigger a search per keystroke
            delay(Constants.Model.timeoutBeforeSearchQueryExecution)

            val lastLocation = getLastLocation()

            // The new state is copied from state as it is after the lookup returns, so changes
            // made in the meantime are kept.
            val newState = when (val result = searchAddress(
                SearchAddressesByNameAndLocationUseCase.Params(
                    query,
                    lastLocation
                )
            )) {
                is Result.Success -> state.copy(searchedAddresses = result.data.toImmutableList())
                is Result.Error -> {
                    _errors.emit(result.error)
                    // On failure the results are emptied rather than left over from an earlier
                    // query.
                    state.copy(searchedAddresses = persistentListOf())
                }
            }

            // Clears searchInProgress in the same update that stores the results, so the two never
            // disagree.
            setState(newState.copy(searchInProgress = false))
        }
    }

    /**
     * Works in two steps: it resolves the autocomplete placeId to a full address, then stores that
     * address under index. A failure at either step emits the error and skips the rest.
     */
    private suspend fun updateFavourite(index: Int, address: AutoCompleteAddress) {
        setState(state.copy(updateBackEndInProgress = true))
        when (val result = getAddressByPlaceId(address.placeId)) {
            is Result.Error -> _errors.emit(result.error)
            is Result.Success -> {
                when (val updateResult = updateFavouriteAddress(
                    UpdateFavouriteAddressUseCase.Params(
                        index,
                        result.data
                    )
                )) {
                    is Result.Error -> _errors.emit(updateResult.error)
                    is Result.Success -> setState(state.copy(isSelectionDone = true))
                }
            }
        }
        // Cleared on every path. isSelectionDone stays true until DoneHandled resets it.
        setState(state.copy(updateBackEndInProgress = false))
    }

    private suspend fun deleteFavourite(index: Int) {
        setState(state.copy(updateBackEndInProgress = true))
        when (val result = deleteFavouriteAddress(
            DeleteFavouriteAddressUseCase.Params(index)
        )) {
            is Result.Error -> _errors.emit(result.error)
            is Result.Success -> setState(state.copy(isSelectionDone = true))
        }
        // Runs after both outcomes, so the progress flag never stays set.
        setState(state.copy(updateBackEndInProgress = false))
    }
}
