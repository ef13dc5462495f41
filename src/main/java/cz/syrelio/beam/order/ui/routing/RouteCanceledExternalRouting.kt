/*
 * Shows a cancellation screen chosen by why the order was canceled. Both driver-side reasons share
 * one dialog, while system and customer cancellations each get their own. Any other reason shows
 * nothing inside the animated container. Every variant receives the same onDismissRequest.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cz.alvelix.taxi.shared.ui.components.AnimatedAppearance
import cz.alvelix.taxi.shared.ui.vm.FinishFlowViewModel
import cz.dorrevio.taxi.core.orderstate.domain.model.CancellationReason
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.ui.dialog.DriverCanceledDialog
import cz.syrelio.beam.order.ui.dialog.RideCanceledScreen
import cz.syrelio.beam.order.ui.dialog.SystemCanceledDialog
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
@Composable
fun RouteCanceledExternalRouting(
    state: OrderState.OrderCanceled,
    onDismissRequest: () -> Unit
) {
    // The offset lambdas receive the content's full width, so the screen enters from off the right
    // edge and leaves past the left edge.
    AnimatedAppearance(
        enter = slideInHorizontally(initialOffsetX = { it }),
        exit = slideOutHorizontally(targetOffsetX = { -it }),
    ) {
        when (state.reason) {
            CancellationReason.DriverApproachingOrWaitingCanceled,
            CancellationReason.DriverWaitingCanceled -> DriverCanceledDialog(onDismissRequest)

            CancellationReason.SystemCanceled -> SystemCanceledDialog(onDismissRequest)
            CancellationReason.CustomerCanceled -> {
                // FinishFlowViewModel is resolved only in this branch, so the driver and system
                // dialogs never create it.
                val rootScope = GlobalContext.get().scopeRegistry.rootScope
                val finishFlowViewModel =
                    remember(null, null, rootScope) {
                        rootScope.get<FinishFlowViewModel>()
                    }
                RideCanceledScreen(finishFlowViewModel, onDismissRequest)
            }

            else -> Unit
        }
    }
}
