/*
 * Shows a ride history screen with a top bar and back arrow above a crossfade that switches
 * between a loading view and the order list, both read from the view model's state. On entering
 * composition it sends the ViewDidAppear intent to the model. The back arrow calls the caller's
 * callback, and the nav controller is passed to the list items.
 */
package cz.syrelio.beam.history.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.syrelio.beam.history.R
import cz.syrelio.beam.history.ui.components.list.ListItems
import cz.syrelio.beam.history.ui.components.list.ListLoading
import cz.syrelio.beam.history.ui.vm.HistoryOrderViewModel
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.LaunchedEffect

@Composable
fun OrderHistoryScreen(
    model: HistoryOrderViewModel = koinViewModel(),
    navController: NavController,
    onBackNavigation: () -> Unit
) {

    // Keyed on the model, so the intent is sent once per view model instance rather than on every
    // recomposition.
    LaunchedEffect(model) {
        model.onIntent(HistoryOrderViewModel.HistoryIntent.ViewDidAppear)
    }

    val state = model.state
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BeloTopBar(
                stringResource(R.string.ride_history_title),
                navigationIcon = {
                    BeloBackArrow { onBackNavigation() }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = AlertDialogDefaults.containerColor)
            )
            // The fade runs whenever the loading flag changes value.
            Crossfade(state.loading) { loading ->
                if (loading) {
                    ListLoading()
                } else {
                    // When loading is false and orders is null, nothing is drawn below the top
                    // bar.
                    model.state.orders?.let { orders ->
                        ListItems(orders,navController)

                    }
                }
            }
        }
    }
}
