/*
 * View model for a route search screen that turns each intent into calls on the planning
 * repository and into screen state. onAppeared has to run for state.waypoints to be filled, since
 * it starts the coroutine that copies repository waypoints into screen state, and it also starts
 * location following. Typed text goes through launchSearchQuery, which keeps one cancellable job
 * and skips a repeat of latestQuery. A suggestion, pin, favourite or current-location choice each
 * selects a destination, moves focus and ends in checkRouteCompleted, which proposes the order and
 * reports analytics using latestEdit.
 */
package cz.syrelio.beam.pickup.vm

import androidx.lifecycle.viewModelScope
import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.common.domain.usecase.GetLastLocationUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByGeoCodeUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByPlaceIdUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.SearchAddressesByNameAndLocationUseCase
import cz.dorrevio.taxi.core.location.util.isInNearDistanceOf
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.PlaceState
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GoToSearchStageUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ProposeOrderUseCase
import cz.syrelio.beam.pickup.analytics.PlanningAnalytics
import cz.syrelio.beam.pickup.analytics.PlanningAnalytics.ComposeRouteSource
import cz.syrelio.beam.pickup.domain.model.WaypointName
import cz.syrelio.beam.shared.Constants
import cz.syrelio.beam.shared.location.domain.usecase.GetLocationFlowUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

internal class SearchViewModel(
    private val planningRepo: PlanningStateRepository,
    private val searchAddress: SearchAddressesByNameAndLocationUseCase,
    private val getAddressByPlaceId: GetAddressByPlaceIdUseCase,
    private val getLastLocation: GetLastLocationUseCase,
    private val getLocationFlow: GetLocationFlowUseCase,
    private val getAddressGeocode: GetAddressByGeoCodeUseCase,
    private val proposeOrder: ProposeOrderUseCase,
    private val goToSearchStage: GoToSearchStageUseCase,
    private val analytics: PlanningAnalytics,
) : BaseIntentViewModel<SearchState, SearchIntent>(
    initialState = SearchState(),
) {

    /**
     * Holds the running search. It is replaced by each new query and cleared when a suggestion is
     * picked, so an older search cannot write results over newer state.
     */
    private var queryJob: Job? = null

    /**
     * Dispatches each intent to one handler; the suspend handlers run to completion within this
     * call, except the coroutines they launch.
     */
    override suspend fun applyIntent(intent: SearchIntent) {
        when (intent) {
            is SearchIntent.AddWaypoint -> addWaypoint(intent.index)
            is SearchIntent.FavouriteSelected -> onFavouriteSelected(intent.location)
            is SearchIntent.FieldUpdated -> onFieldUpdated(intent.index, intent.newText)
            // Focus has moved, so the flag drops back and a later request moves it again.
            SearchIntent.FocusMoved -> setState(state.copy(shouldMoveFocus = false))
            SearchIntent.Appeared -> onAppeared()
            is SearchIntent.SuggestionSelected -> onSearchResultSelected(intent.address)
            is SearchIntent.PinPositionSelected -> onPositionSelectedByPin(intent.place)
            is SearchIntent.RemoveWaypoint -> removeWaypoint(intent.index)
            SearchIntent.UserLocation -> setAsCurrentLocation()
            is SearchIntent.WaypointFocusChange -> {
                // One intent carries both directions of a focus change; the focused flag picks
                // which handler runs for that index.
                if (intent.focused) onFocusGranted(intent.index) else onFocusLost(intent.index)
            }
            is SearchIntent.MoveToStage -> goToSearchStage(
                GoToSearchStageUseCase.Params(stage = intent.stage)
            )
        }
    }

    /**
     * Only waypoint 0 is checked. If geocoding fails, the waypoint stays empty with no state
     * change, and the binding coroutines below are still started.
     */
    private suspend fun onAppeared() {
        // If the last location is known and there is no destination set, predicts the user destination from his location:
        getLastLocation()?.let { location ->
            if (planningRepo.getWaypoint(0).first() is PlaceState.NoPlaceSelected) {
                val address = getAddressGeocode(location)
                if (address is Result.Success) {
                    planningRepo.selectDestination(address.data)
                    planningRepo.moveFocus()
                }
            }
        }

        // Binds waypoints:
        viewModelScope.launch {
            // collectLatest maps every PlaceState to display text, e.g. [PlaceSelected("Main St
            // 1"), SelectingIsInProgress("Pra"), NoPlaceSelected] becomes ["Main St 1", "Pra",
            // ""]. Positions match repository indices, which onFocusGranted relies on.
            planningRepo.waypointsState.collectLatest { waypoints ->
                val waypointNames = waypoints.asSequence()
                    .map { place ->
                        when (place) {
                            PlaceState.NoPlaceSelected -> ""
                            is PlaceState.PlaceSelected -> place.location.completeAddress
                            is PlaceState.SelectingIsInProgress -> place.text
                        }
                    }
                    .map { WaypointName(it) }
                    .toList()
                setState(state.copy(waypoints = waypointNames))
            }
        }

        // Starts to follow user location:
        viewModelScope.launch {
            // Runs in its own coroutine so onAppeared returns while location updates keep being
            // collected.
            followUserLocation()
        }
    }

    private suspend fun addWaypoint(index: Int) {
        // Inserting an empty waypoint does not call checkRouteCompleted.
        planningRepo.insertWaypoint(index)
    }

    private suspend fun removeWaypoint(index: Int) {
        planningRepo.cancelWaypoint(index)
        // Removing a waypoint can change the route, so the order is proposed again.
        checkRouteCompleted()
    }

    private suspend fun onFieldUpdated(index: Int, newText: String) {
        // The text is stored in the repository first, and the waypoint collector then shows it in
        // state.waypoints.
        planningRepo.setWaypointState(index, PlaceState.SelectingIsInProgress(newText))
        launchSearchQuery(newText)
    }

    private suspend fun onFocusGranted(index: Int) {
        planningRepo.setFocused(index)
        // Reads the waypoint after focus is set, to decide between clearing the query and
        // searching again.
        val possibleState = planningRepo.getWaypoint(index).first()

        if (possibleState is PlaceState.PlaceSelected) {
            // If selecting has been finished let's clean the query to enable the user a new query:
            if (state.latestQuery != null) setState(state.copy(latestQuery = null))
        } else {
            // If user clicked to an input field let's search again:
            val query = state.waypoints.getOrNull(index)?.text ?: ""
            launchSearchQuery(query)
        }
    }

    private suspend fun onFocusLost(index: Int) {
        // Inside this block, state is the waypoint's PlaceState and shadows the screen state.
        // Blank in-progress text such as "  " falls back to NoPlaceSelected; non-blank partial
        // text is kept as it is.
        planningRepo.getWaypoint(index).first()?.let { p ->
            val state = when {
                p is PlaceState.SelectingIsInProgress && p.text.isBlank() -> {
                    PlaceState.NoPlaceSelected
                }
                else -> p
            }
            planningRepo.setWaypointState(index, state)
        }
    }

    private suspend fun launchSearchQuery(query: String) {
        // Prevent double call of the same query:
        if (query == state.latestQuery) return
        // Cancelling the previous job also stops it during its delay, which makes the delay act as
        // a debounce.
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            // A blank query clears results and switches the list to history with no network call.
            if (query.isBlank()) {
                setState(
                    state.copy(searchedItems = emptyList(), latestQuery = null, searchQueryInProgress = false, showingHistory = true)
                )
            } else {
                // latestQuery is set before the delay, so the same text arriving again during the
                // wait is skipped.
                setState(state.copy(latestQuery = query, searchQueryInProgress = true))
                // Typing "Pr" and then "Pra" within this window cancels the "Pr" job before it
                // searches.
                delay(Constants.Model.timeoutBeforeSearchQueryExecution)
                val location = getLastLocation()
                // This local state is copied from screen state read after the request returns, so
                // changes made during the request are kept. An error leaves an empty result list.
                val state = when (val result = searchAddress(
                    SearchAddressesByNameAndLocationUseCase.Params(
                        query, location
                    )
                )) {
                    is Result.Success -> state.copy(searchedItems = result.data)
                    is Result.Error -> state.copy(searchedItems = emptyList()) // Ignore
                }
                // Real results, even an empty list, replace the history view.
                setState(state.copy(searchQueryInProgress = false, showingHistory = false))
            }
        }
    }

    private suspend fun onSearchResultSelected(address: AutoCompleteAddress) {
        // latestEdit is set before the lookup because checkRouteCompleted reads it afterwards.
        setState(state.copy(searchedItems = emptyList(), searchQueryInProgress = false, latestEdit = ComposeRouteSource.SEARCH))
        // Cancelling here stops a pending search from filling searchedItems again after the pick.
        queryJob?.cancel()
        queryJob = null
        val location = getAddressByPlaceId(address.placeId)
        // If the place-id lookup fails, nothing more happens; latestEdit stays SEARCH.
        if (location is Result.Success) {
            planningRepo.selectDestination(location.data)
            planningRepo.moveFocus()
            // shouldMoveFocus stays true until a FocusMoved intent resets it.
            setState(state.copy(searchedItems = emptyList(), shouldMoveFocus = true))
            checkRouteCompleted()
        }
    }

    private suspend fun onPositionSelectedByPin(position: LatLng) {
        // latestEdit and analytics are recorded even when geocoding then fails.
        setState(state.copy(latestEdit = ComposeRouteSource.PIN_MAP))
        analytics.usedPinFromMap()
        val location = getAddressGeocode(position)
        if (location is Result.Success) {
            planningRepo.selectDestination(location.data)
            planningRepo.moveFocus()
            setState(state.copy(shouldMoveFocus = true))
            checkRouteCompleted()
        }
    }

    private suspend fun onFavouriteSelected(location: Location) {
        // A favourite already holds a Location, so no lookup is needed; unlike the other pickers,
        // it leaves shouldMoveFocus unchanged.
        setState(state.copy(latestEdit = ComposeRouteSource.FAVOURITE))
        analytics.clickedFavouriteAddress()
        planningRepo.selectDestination(location)
        planningRepo.moveFocus()
        checkRouteCompleted()
    }

    private suspend fun setAsCurrentLocation() {
        // With no known last location, nothing happens.
        getLastLocation()?.let { location ->
            // Geocoding
            val address = getAddressGeocode(location)
            if (address is Result.Success) {
                planningRepo.selectDestination(address.data)
                planningRepo.moveFocus()
                setState(state.copy(shouldMoveFocus = true))
                checkRouteCompleted()
            }
        }
    }

    /**
     * Updates waypoint 0 only while it holds a selected place. The debounce keeps only the last
     * fix of a quick burst, and a fix near the stored address causes no geocoding.
     */
    private suspend fun followUserLocation() {
        getLocationFlow()
            // Do not geocode too often when the location
            // changes multiple times quickly
            .debounce(100.milliseconds)
            .collect { location ->
                val waypoint = planningRepo.getWaypoint(0).first()
                if (waypoint is PlaceState.PlaceSelected) {
                    val isNearby = waypoint.location.latLng.isInNearDistanceOf(location)
                    // Update only if it has moved from the last location
                    if (!isNearby) {
                        when (val result = getAddressGeocode(location)) {
                            is Result.Error -> Unit // ignore
                            is Result.Success -> {
                                // Writes waypoint 0 directly, with no focus move and no
                                // checkRouteCompleted, so following the user does not propose an
                                // order. A geocoding error keeps the old address.
                                planningRepo.setWaypointState(
                                    0,
                                    PlaceState.PlaceSelected(result.data)
                                )
                                Timber.i("Last location updated")
                            }
                        }
                    }
                }
            }
    }

    /**
     * Runs after each route change. With three waypoints usedWaypoints fires, but not with two. If
     * latestEdit is null, for example after a removal with no earlier pick, orderComposed is
     * skipped.
     */
    private suspend fun checkRouteCompleted() {
        proposeOrder.invoke()
        if (planningRepo.waypointsState.value.size > 2) analytics.usedWaypoints()
        state.latestEdit?.let(analytics::orderComposed)
    }

}
