/*
 * Keeps an ordered list of waypoint place states for trip planning, exposed as a StateFlow,
 * alongside a parallel list of each waypoint's last settled state and a clamped focus index.
 * Insert, cancel and reset change both lists together, so they stay the same length and index for
 * index. Starting an in-progress selection first restores the saved state, and resetEditing later
 * rolls in-progress entries back to it or to NoPlaceSelected. The focus picks which waypoint
 * selectDestination writes, and insert and cancel shift it to follow the same waypoint.
 */
package cz.dorrevio.taxi.core.orderstate.data

import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.PlaceState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class PlanningStateRepositoryImpl: PlanningStateRepository {

    companion object {
        private const val initialFocus = 0
    }

    private var focused = initialFocus

    /**
     * Starts with two empty waypoints; it must stay above both flows, since property initializers
     * run in declaration order and they read it.
     */
    private val initState = List(size = 2, init = { PlaceState.NoPlaceSelected })

    override fun setFocused(index: Int) {
        // Clamps to 0..lastIndex; with 3 waypoints, 5 becomes 2 and -1 becomes 0; an empty list
        // also yields 0.
        focused = index.coerceAtMost(waypointStates.value.lastIndex).coerceAtLeast(0)
    }

    private val waypointStates = MutableStateFlow<List<PlaceState>>(initState)
    /**
     * Holds each waypoint's state from before its current edit, indexed like waypointStates.
     */
    private val previousWaypointStates = MutableStateFlow<List<PlaceState>>(initState)

    override val waypointsState: StateFlow<List<PlaceState>>
        get() = waypointStates

    override fun getWaypoint(index: Int): Flow<PlaceState?> = waypointStates.map { it.getOrNull(index) }

    override fun setWaypointState(index: Int, placeState: PlaceState) {
        val currentState = waypointStates.value[index]
        // Only settled states are saved, so repeated in-progress updates keep the state from
        // before editing began.
        if (currentState !is PlaceState.SelectingIsInProgress) {
            updatePrevWaypoints { it[index] = currentState }
        }

        if (placeState is PlaceState.SelectingIsInProgress) {
            // Writes the saved state back first, so the flow is set twice: to the saved state,
            // then to placeState below.
            goToPreviousLastSelectedForIndex(index = index)
        }

        // set new
        updateWaypoints { it[index] = placeState }

    }

    override fun setLastWaypointState(placeState: PlaceState) {
        setWaypointState(waypointStates.value.lastIndex, placeState)
    }

    override fun insertWaypoint(index: Int, placeState: PlaceState) {
        // Read before the insert, which can shift what sits at focused.
        val shouldMoveFocusAfter = waypointStates.value.getOrNull(focused) is PlaceState.PlaceSelected
        updateWaypoints { it.add(index, placeState) }
        updatePrevWaypoints { it.add(index, placeState) }
        // Focus 2 with an insert at 1 becomes 3, staying on the same waypoint; focus 0 on a
        // selected place with an insert at 1 moves to the new waypoint; an insert at focused
        // leaves focus on the new entry.
        if (focused > index || (shouldMoveFocusAfter && index == focused + 1)) {
            moveFocus()
        }
    }

    override fun cancelWaypoint(index: Int) {
        updateWaypoints { it.removeAt(index) }
        updatePrevWaypoints { it.removeAt(index) }
        // Removing an earlier waypoint shifts the focus back by one, so it stays on the same
        // waypoint. Re-clamps after removal. With 3 waypoints, focus 2 and index 2 removed, focus
        // becomes 1.
        if (focused >= index) {
            setFocused(if (focused > index) focused - 1 else focused)
        }
    }

    override fun selectDestination(location: Location?) {
        // A null location clears the focused waypoint to NoPlaceSelected.
        setWaypointState(
            index = focused,
            placeState = location?.let { PlaceState.PlaceSelected(it) }
                ?: PlaceState.NoPlaceSelected,
        )
    }

    /**
     * Also true for an empty list.
     */
    override fun areAllDestinationSelected(): Boolean = waypointStates.value.all { it is PlaceState.PlaceSelected }

    override fun moveFocus() {
        // At the last waypoint the clamp leaves focus unchanged.
        setFocused(focused + 1)
    }

    override fun resetEditing() {
        // Iterates the list read once at the start; later writes replace states but keep indices.
        waypointStates.value.forEachIndexed { index, placeState ->
            if (placeState !is PlaceState.SelectingIsInProgress) return@forEachIndexed
            // Blank text drops to NoPlaceSelected, otherwise the saved state returns; since the
            // current entry is in progress, the saved copy isn't overwritten.
            setWaypointState(
                index = index,
                placeState = if (placeState.text.isBlank()) {
                    PlaceState.NoPlaceSelected
                } else previousWaypointStates.value[index],
            )
        }
    }

    override fun resetState() {
        // Both flows share one initial list; updates copy before mutating, so it is never changed.
        waypointStates.value = initState
        previousWaypointStates.value = initState
        setFocused(initialFocus)
    }

    private fun goToPreviousLastSelectedForIndex(index: Int) {
        val previousLastItem = previousWaypointStates.value[index]
        setWaypointState(index, previousLastItem)
    }

    private fun updateWaypoints(block: (MutableList<PlaceState>) -> Unit) {
        // Edits a copy and assigns it, so a new list reaches the flow and lists already given to
        // collectors aren't mutated.
        val modifiableListOfWaypoints = waypointStates.value.toMutableList()
        block.invoke(modifiableListOfWaypoints)
        waypointStates.value = modifiableListOfWaypoints
    }

    private fun updatePrevWaypoints(block: (MutableList<PlaceState>) -> Unit) {
        val modifiableListOfWaypoints = previousWaypointStates.value.toMutableList()
        block.invoke(modifiableListOfWaypoints)
        previousWaypointStates.value = modifiableListOfWaypoints
    }

}
