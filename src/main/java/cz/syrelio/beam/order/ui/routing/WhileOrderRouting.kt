/*
 * Picks the UI for an order in progress from its WhileOrder state: the penalty dialogs and the
 * rating and cancel-reason flows take over the screen, while every other state shares one controls
 * layout with an animated bottom sheet. User actions go back to ActionsViewModel as intents, and
 * its newer state recomposes this function into another branch. A ControlsViewModel from Koin is
 * told ViewDidAppear on each state change, and its event stream can ask for the cancel-order tap
 * tutorial step to be shown.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import cz.alvelix.taxi.shared.ui.components.AnimatedAppearance
import cz.alvelix.taxi.shared.ui.components.cards.BeloBottomSheet
import cz.alvelix.taxi.shared.ui.components.tapTutorial.rememberTapTutorialState
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.bottomsheets.ApproachingDestination
import cz.syrelio.beam.order.ui.bottomsheets.CancelingOrderSheet
import cz.syrelio.beam.order.ui.bottomsheets.DriverSearchSheet
import cz.syrelio.beam.order.ui.bottomsheets.WaitingForCustomerSheet
import cz.syrelio.beam.order.ui.bottomsheets.WaitingForDriverSheet
import cz.syrelio.beam.order.ui.components.OnScreenControlsLayout
import cz.syrelio.beam.order.ui.dialog.PenaltyBlockDialog
import cz.syrelio.beam.order.ui.dialog.PenaltyFeeDialog
import cz.syrelio.beam.order.ui.vm.ActionsIntent
import cz.syrelio.beam.order.ui.vm.ActionsViewModel
import cz.syrelio.beam.order.ui.vm.ControlsEvents
import cz.syrelio.beam.order.ui.vm.ControlsIntent
import cz.syrelio.beam.order.ui.vm.ControlsViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Router for states after taxi is ordered (looking for driver, driver is coming, waiting for
 * customer, approaching destination...) as well as for canceling states (canceling dialogs).
 *
 * The ongoing order states share the same UI structure (buttons + bottom sheet).
 */
@Composable
fun WhileOrderRouting(
    state: OrderState.WhileOrder,
    actionsViewModel: ActionsViewModel,
    onContentHeight: (Dp) -> Unit,
    onMenu: () -> Unit,
    onFeedback: () -> Unit
) {

    // Only the looking-for-driver, driver-coming and waiting-for-customer sheets get this
    // callback, so cancelling is offered in those three states only.
    val onCancel: () -> Unit = { actionsViewModel.onIntent(ActionsIntent.CancelOrder) }


    // Both penalty dialogs share this mapping: OK sends true and cancel sends false.
    val onDismissPenalty: (Boolean) -> Unit = { confirm ->
        actionsViewModel.onIntent(ActionsIntent.DismissPenalty(confirm))
    }

    val controlsViewModel: ControlsViewModel = koinViewModel<ControlsViewModel>()

    // State is a key, so the effect restarts and sends ViewDidAppear again whenever a different
    // WhileOrder state arrives, the dialog and flow states included.
    LaunchedEffect(state, controlsViewModel) {
        controlsViewModel.onIntent(ControlsIntent.ViewDidAppear)
    }


    val tapTutorialState = rememberTapTutorialState()
    // The step is registered with tapTutorialState, which is also passed to the layout below, so
    // the step can only appear in the bottom-sheet branch.
    val tutorialStep = tapTutorialState.rememberStep {
        Text(stringResource(R.string.cancel_order_tutorial_message))
    }
    // This effect is keyed only on the view model, so collection survives state changes. Events
    // other than ShowTutorial are ignored.
    LaunchedEffect(controlsViewModel) {
        controlsViewModel.events.collect { e ->
            if (e is ControlsEvents.ShowTutorial) tutorialStep.show()
        }
    }

    // States handled here never reach the inner when below, so they must not appear there.
    when (state) {
        is OrderState.WhileOrder.CancelingFeePenalty -> {
            PenaltyFeeDialog(
                fee = state.fee,
                onOk = { onDismissPenalty(true) },
                onCancel = { onDismissPenalty(false) }
            ) }
        is OrderState.WhileOrder.CancelingBlockPenalty -> {
            PenaltyBlockDialog(
                onOk = { onDismissPenalty(true) },
                onCancel = { onDismissPenalty(false) }
            )
        }

        is OrderState.WhileOrder.Rating -> RatingFlowRouting(state) {
            actionsViewModel.onIntent(ActionsIntent.RatingSent)
        }

        // Closing the reason screen skips the reason and returns to the map.
        is OrderState.WhileOrder.ExplainCancelReason -> CancelReasonRouting(state) {
            actionsViewModel.onIntent(ActionsIntent.CancelReasonDismiss)
        }

        else -> OnScreenControlsLayout(
            feedbackTutorialState = tapTutorialState,
            feedbackTutorialStep = tutorialStep,
            onMenu = onMenu,
            onFeedback = onFeedback,
            onContentHeight = onContentHeight,
            modifier = Modifier.fillMaxSize(),

            ) {
            // Each lambda gets the sheet's full height, so the sheet slides in from just below its
            // place and leaves the same way.
            AnimatedAppearance(
                enter = slideInVertically { it },
                exit = slideOutVertically { it }
            ) {
                BeloBottomSheet {
                    // Any WhileOrder subtype that matches neither this when nor the outer one
                    // throws during composition. A new subtype therefore needs a branch in one of
                    // them.
                    when (state) {
                        is OrderState.WhileOrder.LookingForDriver -> DriverSearchSheet(state, onCancel)
                        is OrderState.WhileOrder.DriverIsComing -> WaitingForDriverSheet(state, onCancel)
                        is OrderState.WhileOrder.WaitingForCustomer -> WaitingForCustomerSheet(state, onCancel)
                        is OrderState.WhileOrder.ApproachingDestination -> ApproachingDestination(state)
                        is OrderState.WhileOrder.CancelingOrder -> CancelingOrderSheet(state)
                        else -> throw IllegalStateException("You got your types messed up")

                        }
                    }
                }
            }
        }

    }
