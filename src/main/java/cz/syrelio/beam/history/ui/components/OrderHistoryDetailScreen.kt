/*
 * Shows one order's history detail: it gets a view model built with the order id, sends it an
 * appear intent, and crossfades between a loading view and the detail content as the state's
 * loading flag changes.
 */
package cz.syrelio.beam.history.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cz.syrelio.beam.history.ui.components.detail.OrderDetailItem
import cz.syrelio.beam.history.ui.components.detail.OrderDetailLoading
import cz.syrelio.beam.history.ui.vm.HistoryOrderDetailViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun OrderHistoryDetailScreen(
    id: String,
    viewModel: HistoryOrderDetailViewModel = koinViewModel {
        parametersOf(id)
    },
    onBackNavigation: () -> Unit,
) {
    // Keyed on the view model, so the appear intent is sent again only when a different view model
    // instance arrives, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(HistoryOrderDetailViewModel.HistoryDetailIntent.ViewDidAppear)
    }
    // The crossfade runs only when the loading flag changes, not on other state updates.
    Crossfade(viewModel.state.loading) {
        if (it) {
            OrderDetailLoading(onBackNavigation)
        } else {
            OrderDetailItem(viewModel.state, onBackNavigation)
        }
    }
}
