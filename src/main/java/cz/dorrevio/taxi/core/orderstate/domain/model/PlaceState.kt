/*
 * Models a place field as nothing chosen, text entry in progress, or a resolved Location.
 */
package cz.dorrevio.taxi.core.orderstate.domain.model

import cz.dorrevio.taxi.core.common.domain.model.Location

sealed class PlaceState {
    object NoPlaceSelected : PlaceState()
    class SelectingIsInProgress(
        val text: String
    ) : PlaceState()
    data class PlaceSelected(val location: Location) : PlaceState()
}
