/*
 * Defines the closed set of intents for the search view model: waypoint text edits, adding and
 * removing waypoints, focus changes, and picks from favourites, the map pin or suggestions.
 * Because the interface is sealed, a when over it can cover every case without an else branch.
 */
package cz.syrelio.beam.pickup.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage

internal sealed interface SearchIntent : VmIntent {
    object Appeared : SearchIntent
    object UserLocation : SearchIntent

    data class FieldUpdated(
        val index: Int,
        val newText: String,
    ) : SearchIntent

    data class AddWaypoint(val index: Int) : SearchIntent

    data class RemoveWaypoint(val index: Int) : SearchIntent

    /**
     * The focused flag lets one intent report both gaining and losing focus for the field at
     * index.
     */
    data class WaypointFocusChange(
        val index: Int,
        val focused: Boolean,
    ) : SearchIntent

    data class FavouriteSelected(val location: Location) : SearchIntent

    object FocusMoved : SearchIntent

    data class PinPositionSelected(val place: LatLng) : SearchIntent

    data class SuggestionSelected(val address: AutoCompleteAddress) : SearchIntent

    data class MoveToStage(
        val stage: SearchStage,
    ) : SearchIntent
}
