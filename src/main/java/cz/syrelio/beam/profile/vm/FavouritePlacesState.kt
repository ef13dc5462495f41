/*
 * Holds the immutable state of a favourite-places screen: saved locations, the search query with
 * its autocomplete results, and flags for loading, searching, back-end updating and finished
 * selection.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.Location
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every default is false or empty, so a no-argument instance is an idle starting state.
 */
data class FavouritePlacesState(
    val loading: Boolean = false,
    val query: String = "",
    val searchInProgress: Boolean = false,
    val updateBackEndInProgress: Boolean = false,
    val favouritePlaces: ImmutableList<Location> = persistentListOf(),
    val searchedAddresses: ImmutableList<AutoCompleteAddress> = persistentListOf(),
    val isSelectionDone: Boolean = false
) : VmState
