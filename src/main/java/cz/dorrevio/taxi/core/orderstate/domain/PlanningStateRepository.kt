/*
 * Keeps the waypoints being planned as a StateFlow list of PlaceState. Callers read one index
 * through getWaypoint and change the list by index through insertion, cancellation, state setters
 * and focus moves. Inserting without a state adds PlaceState.NoPlaceSelected, and the two reset
 * calls clear the whole state or only the editing.
 */
package cz.dorrevio.taxi.core.orderstate.domain

import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.orderstate.domain.model.PlaceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PlanningStateRepository {
    fun getWaypoint(index: Int): Flow<PlaceState?>

    // write ops
    fun insertWaypoint(index: Int, placeState: PlaceState = PlaceState.NoPlaceSelected)
    fun cancelWaypoint(index: Int)
    fun moveFocus()
    fun selectDestination(location: Location?)
    fun areAllDestinationSelected(): Boolean
    fun setFocused(index: Int)
    fun setWaypointState(index: Int, placeState: PlaceState)
    fun setLastWaypointState(placeState: PlaceState)
    fun resetState()
    fun resetEditing()
    val waypointsState: StateFlow<List<PlaceState>>
}
