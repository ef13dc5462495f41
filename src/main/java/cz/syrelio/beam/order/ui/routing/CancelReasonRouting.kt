/*
 * Shows the cancel-reason screen for an order in the ExplainCancelReason state, sliding it in from
 * the right. The screen's CancelReasonViewModel is created inside WithOrderStateViewModelStore
 * with cancelReasonGroup, and CancelOrderScreen calls onClose to leave.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.cancelreason.ui.screen.CancelOrderScreen
import cz.alvelix.taxi.shared.cancelreason.ui.vm.CancelReasonViewModel
import cz.alvelix.taxi.shared.ui.components.AnimatedAppearance
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.navigation.ViewModelGroup
import cz.syrelio.beam.order.navigation.WithOrderStateViewModelStore
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Matches only OrderState.WhileOrder.ExplainCancelReason; it is the group passed to
 * WithOrderStateViewModelStore below.
 */
private val cancelReasonGroup = ViewModelGroup { it is OrderState.WhileOrder.ExplainCancelReason }

@Composable
fun CancelReasonRouting(
    state: OrderState.WhileOrder.ExplainCancelReason,
    onClose: () -> Unit,
) {
    WithOrderStateViewModelStore(state, cancelReasonGroup) {
        val appSource: AppSource = AppSource.CUSTOMER
        val model =
            koinViewModel<CancelReasonViewModel> {
                // Koin hands these to the CancelReasonViewModel definition as ordered parameters
                // (id, order state, app source), so their order and types must match that
                // definition.
                parametersOf(state.order.id, state.order.state, appSource)
            }
        // The offset lambdas return the full width, so the screen starts and ends fully off the
        // right edge.
        AnimatedAppearance(
            enter = slideInHorizontally(initialOffsetX = { it }),
            exit = slideOutHorizontally(targetOffsetX = { it }),
        ) {
            CancelOrderScreen(viewModel = model, goBack = onClose)
        }
    }
}
