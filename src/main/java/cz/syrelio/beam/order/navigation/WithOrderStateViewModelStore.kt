/*
 * Gives Compose content a view model store chosen by the ViewModelGroup, taken from an
 * OrderStateNavViewModel that Koin resolves in the enclosing store. Inside, content sees that
 * store through LocalViewModelStoreOwner, the controller is sent each new order state, and it gets
 * a Lock intent for the group on entry and a matching Unlock on dispose.
 */
package cz.syrelio.beam.order.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import org.koin.androidx.compose.koinViewModel

@Composable
fun WithOrderStateViewModelStore(
    orderState: OrderState,
    vm: ViewModelGroup,
    content: @Composable () -> Unit,
) {
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // Resolved from the outer owner before it is overridden, so every scope below shares one
    // controller.
    val controller = koinViewModel<OrderStateNavViewModel>(
        viewModelStoreOwner = owner,
    )

    // Keyed on controller and vm, so the store owner is fetched again only when either changes.
    val viewModelStoreOwner = remember(controller, vm) {
        controller.getViewModelStoreOwner(vm)
    }

    CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
        content()
    }

    // Restarts whenever orderState changes, so each distinct state is posted once.
    LaunchedEffect(orderState) {
        controller.onIntent(
            OrderStateNavIntent.PostOrderState(
                state = orderState,
            ),
        )
    }

    DisposableEffect(vm) {
        // Token identifying this composition's lock on the view model group
        val id = Any()

        controller.onIntent(OrderStateNavIntent.Lock(vm, id))

        onDispose {
            // Passes the same token as the Lock, so the controller can match this release to its
            // lock.
            controller.onIntent(OrderStateNavIntent.Unlock(vm, id))
        }
    }
}
