/*
 * Holds the search screen state as one immutable data class in which every field has a default, so
 * SearchState() is a valid starting value and each update is made by copy.
 */
package cz.syrelio.beam.pickup.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.syrelio.beam.pickup.analytics.PlanningAnalytics
import cz.syrelio.beam.pickup.domain.model.WaypointName

internal data class SearchState(
    val waypoints: List<WaypointName> = emptyList(),
    val latestQuery: String? = null,
    val searchedItems: List<AutoCompleteAddress> = emptyList(),
    val searchQueryInProgress: Boolean = false,
    val showingHistory: Boolean = true,
    val shouldMoveFocus: Boolean = false,
    internal val latestEdit: PlanningAnalytics.ComposeRouteSource? = null,
) : VmState
