/*
 * Defines the intents for favourite places: appearing, searching addresses, updating or deleting a
 * favourite at an index, resetting, and acknowledging completion.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress

sealed interface FavouritePlacesIntent : VmIntent {
    object ViewDidAppear : FavouritePlacesIntent

    data class SearchAddressQuery(val query: String) : FavouritePlacesIntent

    class UpdateFavourite(val index: Int, val address: AutoCompleteAddress) : FavouritePlacesIntent

    class DeleteFavourite(val index: Int) : FavouritePlacesIntent

    object Reset : FavouritePlacesIntent

    object DoneHandled : FavouritePlacesIntent
}
