/*
 * Wraps FinishFlowScreen, telling the view model when the screen appears and closing once its
 * state reports done; back presses and the close button call onClose directly.
 */
package cz.alvelix.taxi.shared.ui.components.finishflow

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import cz.alvelix.taxi.shared.ui.vm.FinishFlowIntent
import cz.alvelix.taxi.shared.ui.vm.FinishFlowViewModel

@Composable
fun FinishFlowScreenAutoClose(
    viewModel: FinishFlowViewModel,
    secondaryShort: String,
    primary: String,
    secondaryLong: String,
    animation: Int,
    modifier: Modifier = Modifier,
    loop: Boolean = true,
    onClose: () -> Unit
) {
    val state = viewModel.state
    // Keyed on the view model, so Appeared is sent on entering composition and again only for a
    // different view model.
    LaunchedEffect(key1 = viewModel) {
        viewModel.onIntent(FinishFlowIntent.Appeared())
    }
    // Reruns whenever isDone changes, and sends ClearDone before calling onClose.
    LaunchedEffect(key1 = state.isDone) {
        if (state.isDone) {
            viewModel.onIntent(FinishFlowIntent.ClearDone)
            onClose()
        }
    }
    BackHandler(onBack = onClose)
    FinishFlowScreen(
        secondaryShort = secondaryShort,
        primary = primary,
        secondaryLong = secondaryLong,
        animation = animation,
        loop = loop,
        modifier = modifier,
        onClose = onClose
    )
}
