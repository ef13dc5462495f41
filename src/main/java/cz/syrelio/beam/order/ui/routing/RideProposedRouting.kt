/*
 * Shows the ride-composing screen for one OrderState.ComposingRide: on-screen controls, the
 * reservation sheet, a feedback tap tutorial and, in the GooglePay state, a Google Pay launch.
 * User actions and appearance signals go to ReservationViewModel and ControlsViewModel as intents.
 * ControlsViewModel events come back to show the tutorial step. The GooglePay branch hands the
 * first route price to GooglePayDialog. GooglePayDialog opens the Stripe Google Pay sheet only
 * once GooglePayViewModel reports it is both ready and should be shown.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import cz.alvelix.taxi.shared.ui.components.tapTutorial.rememberTapTutorialState
import cz.dorrevio.taxi.core.common.domain.model.Currency
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.navigation.WithOrderStateViewModelStore
import cz.syrelio.beam.order.ui.bottomsheets.ReservationSheet
import cz.syrelio.beam.order.ui.components.FeedbackTapTutorialContent
import cz.syrelio.beam.order.ui.components.OnScreenControlsLayout
import cz.syrelio.beam.order.ui.vm.ControlsEvents
import cz.syrelio.beam.order.ui.vm.ControlsIntent
import cz.syrelio.beam.order.ui.vm.ControlsViewModel
import cz.syrelio.beam.order.ui.vm.ReservationIntent
import cz.syrelio.beam.order.ui.vm.ReservationViewModel
import cz.syrelio.beam.shared.googlepay.presentation.vm.GooglePayIntent
import cz.syrelio.beam.shared.googlepay.presentation.vm.GooglePayViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun RideProposedRouting(
    state: OrderState.ComposingRide,
    onContentHeight: (Dp) -> Unit,
    goToPromo: () -> Unit,
    onChangePaymentMethod: () -> Unit,
    onLocation: () -> Unit,
    googlePayViewModel: GooglePayViewModel,
    googlePayLauncher: GooglePayPaymentMethodLauncher,
    ) {
    // Both view models below are resolved inside this block, so they come from the store it sets
    // up for this state and RideProposedViewModelGroup.
    WithOrderStateViewModelStore(state, vm = RideProposedViewModelGroup) {

        val viewModel = koinViewModel<ReservationViewModel>()
        val controlsViewModel = koinViewModel<ControlsViewModel>()

        // Keyed on state, so ViewDidAppear is sent again on every state change, e.g.
        // ProposeInProgress to RideProposed, not only on first composition.
        LaunchedEffect(state, controlsViewModel) { controlsViewModel.onIntent(ControlsIntent.ViewDidAppear) }

        // Tutorial
        val tapTutorialState = rememberTapTutorialState()
        // The same step object goes to the layout and to the event collector below, so a
        // ShowTutorial event shows the step the layout was given.
        val step = tapTutorialState.rememberStep { FeedbackTapTutorialContent() }

        LaunchedEffect(controlsViewModel) {
            // Collection lasts while this effect is in composition and is cancelled when it
            // leaves.
            controlsViewModel.events.collect { event ->
                when(event) {
                    is ControlsEvents.ShowTutorial -> {
                        step.show()
                    }
                }
            }
        }

        // Keyed only on viewModel, so Appeared is sent once per view model instance, unlike
        // ViewDidAppear above.
        LaunchedEffect(viewModel) { viewModel.onIntent(ReservationIntent.Appeared) }

        // System back sends OnBackClicked in every composing state, while the on-screen back
        // action below exists only in RideProposed.
        BackHandler {
            viewModel.onIntent(ReservationIntent.OnBackClicked)
        }

        // States without HasInfo give null here, and the sheet then gets a null rideInfo.
        val composingRide = state as? OrderState.ComposingRide.HasInfo
        val info = composingRide?.info

        OnScreenControlsLayout(
            feedbackTutorialState = tapTutorialState,
            modifier = Modifier.fillMaxSize(),
            feedbackTutorialStep = step,
            onContentHeight = onContentHeight,
            onBack = if (state is OrderState.ComposingRide.RideProposed) ({ viewModel.onIntent(ReservationIntent.OnBackClicked) }) else null,
            onEdit = if (state is OrderState.ComposingRide.RideProposed) ({ viewModel.onIntent(ReservationIntent.OnEditClick) }) else null,
            onLocation = onLocation,
        ) {
            ReservationSheet(
                viewModel = viewModel,
                rideInfo = info,
                updateInProgress = state is OrderState.ComposingRide.ProposeInProgress,
                createInProgress = state is OrderState.ComposingRide.CreatingOrder || state is OrderState.ComposingRide.GooglePay,
                onSelectPromo = goToPromo,
                onBookRide = {
                    viewModel.onIntent(ReservationIntent.CreateOrder)
                },
                onChangePaymentMethod = onChangePaymentMethod,
            )
        }

        if (state is OrderState.ComposingRide.GooglePay) {
            // Only the first price is charged; with an empty price list no dialog is composed.
            val singlePrice = state.info.prices.firstOrNull()
            if (singlePrice != null) {
                GooglePayDialog(
                    price = singlePrice,
                    viewModel = googlePayViewModel,
                    googlePayLauncher = googlePayLauncher,
                )
            }
        }
    }
}

/**
 * Composes no UI of its own; it only runs effects that drive the launcher.
 */
@Composable
private fun GooglePayDialog(
    price: OrderRouteInfo.Price,
    viewModel: GooglePayViewModel,
    googlePayLauncher: GooglePayPaymentMethodLauncher,
) {
    val state = viewModel.state

    LaunchedEffect(viewModel) {
        viewModel.onIntent(GooglePayIntent.Appeared)
    }

    // The effect restarts whenever either flag changes and presents only when both are true. For
    // example, ready true with shouldPresentScreen false does nothing until shouldPresentScreen
    // turns true.
    LaunchedEffect(state.googlePayReady, state.shouldPresentScreen) {
        if (state.googlePayReady && state.shouldPresentScreen) {
            // Route prices are in haléře, the smallest currency unit that Stripe takes as amount.
            googlePayLauncher.present(currencyCode = Currency.Czk.value, amount = price.price)
            // Sent right after present is called. No payment result is read here.
            viewModel.onIntent(GooglePayIntent.DialogPresented)
        }
    }
}
