/*
 * Lets the user replace or remove the favourite place at one index. Typing sends the query to the
 * view model, tapping a result saves it at that index, and a button deletes that favourite. The
 * screen keeps no state of its own: it reads query, results and loading from the view model's
 * state. It leaves once that state reports the selection done. On first composition it sends Reset
 * and then ViewDidAppear, and the private content composable only receives the state and three
 * callbacks.
 */
package cz.syrelio.beam.profile.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloOutlinedTextField
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.alvelix.taxi.shared.ui.components.VerticalSpacer
import cz.alvelix.taxi.shared.ui.components.buttons.BeloTextButton
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceSmall
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.syrelio.beam.profile.vm.FavouritePlacesIntent
import cz.syrelio.beam.profile.vm.FavouritePlacesState
import cz.syrelio.beam.profile.vm.FavouritePlacesViewModel
import cz.syrelio.beam.shared.ui.components.SearchItem

/**
 * The index parameter picks the favourite slot that both UpdateFavourite and DeleteFavourite
 * target, so it must be the slot the caller opened this screen for.
 */
@Composable
fun ChooseFavouriteAddressScreen(
    navController: NavController,
    index: Int,
    viewModel: FavouritePlacesViewModel,
) {
    // Read again on each recomposition; the query, results and spinner below all come from this
    // object.
    val state = viewModel.state
    val onNavigateBack: () -> Unit = { navController.navigateUp() }

    // Keyed on the view model, so these two intents are sent once per view model instance, always
    // Reset first and then ViewDidAppear, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(FavouritePlacesIntent.Reset)
        viewModel.onIntent(FavouritePlacesIntent.ViewDidAppear)
    }

    // Keyed on the flag, so the block runs again only when isSelectionDone changes value.
    // DoneHandled is sent before navigating back, because a flag left at true would not relaunch
    // this effect for a later completion.
    LaunchedEffect(state.isSelectionDone) {
        if (state.isSelectionDone) {
            viewModel.onIntent(FavouritePlacesIntent.DoneHandled)
            onNavigateBack()
        }
    }

    Scaffold(topBar = {
        BeloTopBar(
            title = stringResource(R.string.profile_change_address_button_title),
            navigationIcon = { BeloBackArrow(onClick = onNavigateBack) },
        )
    }) {
        // The fixed 16dp comes first and the scaffold's inner padding second. imePadding then
        // shrinks the area above the keyboard, and the Box lets the spinner overlay the list.
        Box(modifier = Modifier
            .padding(16.dp)
            .padding(it)
            .imePadding()
            .fillMaxSize()) {
            ChooseFavouriteAddressContent(
                state = state,
                onSearch = { viewModel.onIntent(FavouritePlacesIntent.SearchAddressQuery(it)) },
                onSelect = { viewModel.onIntent(FavouritePlacesIntent.UpdateFavourite(index, it)) },
                onDelete = { viewModel.onIntent(FavouritePlacesIntent.DeleteFavourite(index)) },
            )
            // Declared after the content, so it draws on top, centred. The list stays composed
            // underneath it while loading.
            if (state.loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun ChooseFavouriteAddressContent(
    state: FavouritePlacesState,
    onSearch: (String) -> Unit,
    onSelect: (AutoCompleteAddress) -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the modifier and the focus request below both refer to the same instance
    // across recompositions.
    val requester = remember { FocusRequester() }
    LazyColumn(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            Text(stringResource(R.string.profile_change_address_description))
        }
        item {
            // Each keystroke passes the whole text to onSearch. The field shows state.query, so
            // the visible text changes only once the view model updates the query.
            BeloOutlinedTextField(
                value = state.query,
                onValueChange = onSearch,
                modifier = Modifier
                    .focusRequester(requester)
                    .fillMaxWidth(),
                label = { Text(stringResource(R.string.profile_change_address_field_hint)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = true,
                    imeAction = ImeAction.Search,
                ),
                leadingIcon = { Icon(Icons.Default.Place, contentDescription = null) },
                trailingIcon = {
                    IconButton(onClick = { onSearch("") }) {
                        // Clears the search by sending an empty query through the same onSearch
                        // path instead of editing the field locally.
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                },
                singleLine = true,
            )
            // Focus the search field as soon as it is shown (the lazy item composes after the screen)
            LaunchedEffect(Unit) { requester.requestFocus() }
            VerticalSpacer(spaceSmall)
        }
        // A separator goes before every result except the first, so three addresses give two lines
        // between them.
        itemsIndexed(state.searchedAddresses) { index, address ->
            if (index != 0) SeparatingHorizontalLine(modifier = Modifier.padding(start = spaceMedium, end = spaceMedium))
            // The whole AutoCompleteAddress is handed to onSelect, which the screen turns into
            // UpdateFavourite with its index.
            SearchItem(location = address, onClick = { onSelect(address) })
        }
        item {
            VerticalSpacer(spaceSmall)
            // Separates the remove button from the last result. With no results, the button
            // follows the spacer directly.
            if (state.searchedAddresses.isNotEmpty()) {
                SeparatingHorizontalLine()
            }
            // Shown whatever the search state is; it deletes the favourite at the screen's index.
            BeloTextButton(
                onClick = onDelete,
                text = stringResource(R.string.profile_addresses_remove),
            )
        }
    }
}
