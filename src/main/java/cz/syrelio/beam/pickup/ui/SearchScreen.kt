/*
 * Builds the ride search screen: a top bar with a back arrow, a card of editable waypoint fields,
 * a list of suggestions or recent history, and location buttons. Every user action becomes a
 * SearchIntent passed to the view model's onIntent, while all displayed data comes from
 * viewModel.state. Focus moves as a side loop: when the state asks for it, MoveFocus advances
 * focus and reports FocusMoved back. The system back gesture and the top-bar arrow both call the
 * same onGoBack.
 */
package cz.syrelio.beam.pickup.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.cards.BeloElevatedCard
import cz.syrelio.beam.pickup.R
import cz.syrelio.beam.pickup.ui.components.LocationButtons
import cz.syrelio.beam.pickup.ui.components.PickupPoints
import cz.syrelio.beam.pickup.ui.components.SearchItemList
import cz.syrelio.beam.pickup.vm.SearchIntent
import cz.syrelio.beam.pickup.vm.SearchViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun SearchScreen(
    onGoToPickPoint: () -> Unit,
    onGoBack: () -> Unit,
    modifier: Modifier,
    viewModel: SearchViewModel = koinViewModel(),
) {
    val state = viewModel.state
    MoveFocus(viewModel)
    // Intercepts system back so it behaves exactly like the arrow, rather than letting the default
    // back handling run.
    BackHandler(onBack = onGoBack)
    Scaffold(
        modifier = modifier,
        topBar = {
            BeloTopBar(
                stringResource(R.string.search_ride_title),
                navigationIcon = { BeloBackArrow(onClick = onGoBack) },
            )
        },
    ) { insets ->
        Column(
            modifier = Modifier
                .padding(insets)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BeloElevatedCard {
                PickupPoints(
                    state.waypoints,
                    onValueChanged = { idx, text -> viewModel.onIntent(SearchIntent.FieldUpdated(idx, text)) },
                    onAddRequest = { viewModel.onIntent(SearchIntent.AddWaypoint(2)) },
                    onRemoveRequest = { viewModel.onIntent(SearchIntent.RemoveWaypoint(it)) },
                    onItemFocussed = { idx, hasFocus -> viewModel.onIntent(SearchIntent.WaypointFocusChange(idx, hasFocus)) },
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            SearchItemList(
                list = state.searchedItems,
                onItemClicked = { viewModel.onIntent(SearchIntent.SuggestionSelected(it)) },
                recentlySearched = state.showingHistory,
                queryInProgress = state.searchQueryInProgress,
                modifier = Modifier
                    .weight(1f)
                    .defaultMinSize(minHeight = 128.dp),
            )
            LocationButtons(
                onSelectFromMap = onGoToPickPoint,
                onCurrentLocation = { viewModel.onIntent(SearchIntent.UserLocation) },
                modifier = Modifier.Companion.align(Alignment.CenterHorizontally),
            )
        }
    }
}

@Composable
private fun MoveFocus(viewModel: SearchViewModel) {
    val focusManager = LocalFocusManager.current
    val state = viewModel.state
    // The effect is keyed on the flag, so it restarts on every change, including when the flag
    // turns false.
    LaunchedEffect(state.shouldMoveFocus) {
        // This check skips the restarts where the flag is false, so focus advances only once per
        // request.
        if (state.shouldMoveFocus) {
            focusManager.moveFocus(FocusDirection.Next)
            // Sends the move back to the view model so it can clear the request after focus has
            // advanced.
            viewModel.onIntent(SearchIntent.FocusMoved)
        }
    }
}
