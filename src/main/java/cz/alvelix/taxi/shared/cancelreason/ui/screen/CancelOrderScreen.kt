/*
 * Shows a multi-step flow for cancelling an order, driven by a CancelReasonViewModel.
 * CancelOrderScreen reads the view model's state, sends an Appeared intent when it starts, and
 * turns user actions into intents. CancelOrderContent is stateless: it picks one step's component
 * to show and cross-fades when the step changes. Once the step reaches ORDER_CANCELED, the screen
 * calls goBack to close itself.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.cancelreason.ui.components.Canceling
import cz.alvelix.taxi.shared.cancelreason.ui.components.SelectReason
import cz.alvelix.taxi.shared.cancelreason.ui.components.WriteMessage
import cz.alvelix.taxi.shared.cancelreason.ui.vm.CancelReasonViewIntent
import cz.alvelix.taxi.shared.cancelreason.ui.vm.CancelReasonViewModel
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CancelOrderScreen(
    viewModel: CancelReasonViewModel,
    goBack: () -> Unit
) {
    // Everything below is derived from this snapshot, so the screen redraws whenever the view
    // model publishes new state.
    val state = viewModel.state

    // Keyed on the view model instance, so Appeared is sent once per instance and not on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(CancelReasonViewIntent.Appeared)
    }

    val step = state.step
    // Keyed on step, so this runs again on each step change, and goBack fires once when the step
    // turns ORDER_CANCELED.
    LaunchedEffect(step) {
        if (state.step == CancelReasonViewModel.CancelOrderStep.ORDER_CANCELED) {
            goBack()
        }
    }

    // Nothing is drawn while source is null, because every step component needs the source to pick
    // its variant.
    state.source?.let { source ->
        val selected = state.selected
        val reasons = state.reasons

        // A null message is passed down as an empty string, and the select and write steps both
        // send the same Click intent with no step attached.
        CancelOrderContent(
            source = source,
            selected = selected,
            reasons = reasons,
            step = step,
            onItemSelected = { cancelOrderReason ->
                viewModel.onIntent(CancelReasonViewIntent.SelectReason(cancelOrderReason))
            },
            message = state.message.orEmpty(),
            onMessage = { viewModel.onIntent(CancelReasonViewIntent.UpdateMessage(it)) },
            goBack = goBack,
            onClick = { viewModel.onIntent(CancelReasonViewIntent.Click) }
        )
    }
}

@Composable
private fun CancelOrderContent(
    source: AppSource,
    selected: CancelOrderReason?,
    reasons: ImmutableList<CancelOrderReason>,
    step: CancelReasonViewModel.CancelOrderStep,
    onItemSelected: (CancelOrderReason) -> Unit,
    message: String,
    onMessage: (String) -> Unit,
    goBack: () -> Unit,
    onClick: () -> Unit
) {
    Scaffold(
        topBar = {
            BeloTopBar(
                title = stringResource(R.string.cancel_order_view_toolbar_title),
                navigationIcon = {
                    if (source == AppSource.DRIVER) {
                        // Only the DRIVER source gets a toolbar back arrow; other sources get no
                        // navigation icon.
                        BeloBackArrow(onClick = goBack)
                    }
                }
            )
        },
        content = {
            Crossfade(
                modifier = Modifier
                    .padding(it)
                    .padding(16.dp),
                targetState = step
            ) { state ->
                val fillMaxSize = Modifier.fillMaxSize()
                // Branches on the Crossfade's target state, while selected, reasons and message
                // come from the latest outer values.
                when (state) {
                    CancelReasonViewModel.CancelOrderStep.SELECT_REASON -> {
                        SelectReason(
                            source = source,
                            selected = selected,
                            reasons = reasons,
                            onItemSelected = onItemSelected,
                            onClick = onClick,
                            modifier = fillMaxSize
                        )
                    }

                    CancelReasonViewModel.CancelOrderStep.INSERT_ADDITIONAL_INFO -> {
                        WriteMessage(
                            source = source,
                            message = message,
                            onMessage = onMessage,
                            onClick = onClick,
                            modifier = fillMaxSize
                        )
                    }

                    CancelReasonViewModel.CancelOrderStep.CANCELING_IN_PROGRESS -> {
                        Canceling(source = source, modifier = fillMaxSize)
                    }

                    // Draws nothing, since the effect above is already calling goBack.
                    CancelReasonViewModel.CancelOrderStep.ORDER_CANCELED -> {
                        // Do nothing here, screen is closing
                    }
                }
            }
        }
    )

    // Registered for every source, so system back calls goBack even when the toolbar shows no
    // arrow.
    BackHandler(onBack = goBack)
}
