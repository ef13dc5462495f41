/*
 * Turns map intents into camera moves. Location updates, map load and resize each record their
 * part in the state, then try the opening animation. That animation zooms to the user's location
 * once all three are present, whatever order they arrive in. Later requests to center on the user
 * act only after it has run.
 */
package cz.syrelio.beam.map.presentation.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.syrelio.beam.map.presentation.zoomToPoints
import cz.syrelio.beam.shared.location.domain.usecase.GetLocationFlowUseCase

class MapManagementViewModel(
    private val getLocationFlow: GetLocationFlowUseCase,
) : BaseIntentViewModel<MapManagementState, MapManagementIntent>(MapManagementState()) {

    override suspend fun applyIntent(intent: MapManagementIntent) {
        when (intent) {
            MapManagementIntent.Appeared -> onAppeared()
            MapManagementIntent.MapLoaded -> onLoaded()
            MapManagementIntent.MoveToMyLocation -> animateToMyLocation()
            MapManagementIntent.MapResized -> onMapResized()
        }
    }

    private suspend fun onAppeared() {
        getLocationFlow().collect {
            setState(state.copy(latestMyLocation = it))
            startingAnimation()
        }
    }

    private suspend fun onMapResized() {
        setState(state.copy(mapAlreadyResized = true))
        startingAnimation()
    }

    private suspend fun onLoaded() {
        setState(state.copy(mapLoaded = true))
        startingAnimation()
    }

    /**
     * Runs at most once: the flag is set before zooming, so any later trigger finds it done.
     */
    private suspend fun startingAnimation() {
        val latestMyLocation = state.latestMyLocation
        if (
            latestMyLocation != null &&
            state.mapLoaded &&
            state.mapAlreadyResized &&
            !state.initialAnimationDone
        ) {
            setState(state.copy(initialAnimationDone = true))
            state.cameraPosition.zoomToPoints(latestMyLocation)
        }
    }

    private suspend fun animateToMyLocation() {
        val latestMyLocation = state.latestMyLocation
        // Ignored until the opening animation has run, or while no location is known.
        if (latestMyLocation != null && state.initialAnimationDone) {
            state.cameraPosition.zoomToPoints(latestMyLocation)
        }
    }
}
