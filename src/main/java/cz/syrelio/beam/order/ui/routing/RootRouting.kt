/*
 * Chooses which order-flow screen to show for the current OrderState and wires it to the app's
 * navigation and view models. The navigators come from the Koin root scope unless the caller
 * passes them. The menu, feedback, promo and location callbacks are built once per composition and
 * shared by the branches that need them. Each handled state hands off to its own routing
 * composable. Loading and any state not listed render nothing.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.map.presentation.vm.MapManagementIntent
import cz.syrelio.beam.map.presentation.vm.MapManagementViewModel
import cz.syrelio.beam.order.navigation.MapNavigator
import cz.syrelio.beam.order.ui.vm.ActionsIntent
import cz.syrelio.beam.order.ui.vm.ActionsViewModel
import cz.syrelio.beam.payments.navigation.PaymentNavigator
import cz.syrelio.beam.shared.googlepay.presentation.vm.GooglePayViewModel
import cz.syrelio.beam.shared.ui.DrawerListener
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * The remember keys are two constant nulls plus rootScope, so each navigator is looked up once and
 * fetched again only if the root scope instance changes across recompositions.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun RootRouting(
    state: OrderState,
    actionsViewModel: ActionsViewModel,
    customerViewModel: CustomerProfileViewModel,
    mapManagementViewModel: MapManagementViewModel,
    googlePayViewModel: GooglePayViewModel,
    googlePayLauncher: GooglePayPaymentMethodLauncher,
    onContentHeight: (Dp) -> Unit,
    activity: ComponentActivity,
    // Resolved from the Koin root scope when not supplied
    navigator: MapNavigator = GlobalContext.get().scopeRegistry.rootScope.let { rootScope ->
        remember(null, null, rootScope) { rootScope.get<MapNavigator>() }
    },
    paymentNavigator: PaymentNavigator = GlobalContext.get().scopeRegistry.rootScope.let { rootScope ->
        remember(null, null, rootScope) { rootScope.get<PaymentNavigator>() }
    }
) {
    // If the hosting activity does not implement DrawerListener, the safe cast gives null and
    // tapping the menu does nothing, with no crash.
    val onMenu: () -> Unit = { (activity as? DrawerListener)?.onDrawerClicked() }
    // The bound reference captures whichever navigator was passed in or resolved for this
    // composition.
    val onFeedback = navigator::goToReporting
    // The promo line opens the promo codes, not the payment methods.
    val goToPromo = paymentNavigator::goToAddPromoCode
    // Moving to the user's location goes through the map view model as an intent rather than
    // through a navigator.
    val onLocation = { mapManagementViewModel.onIntent(MapManagementIntent.MoveToMyLocation) }

    // The when is not exhaustive. States not named here, and Loading, fall through to Unit and
    // leave the area empty.
    when (state) {
        is OrderState.Loading -> Unit
        is OrderState.SelectingPlaces -> {
            RouteSelectionRouting(
                orderState = state,
                customerViewModel = customerViewModel,
                mapManagementViewModel = mapManagementViewModel,
                onContentHeight = onContentHeight,
                goToPromo = goToPromo,
                onMenu = onMenu,
                onLocation = onLocation,
                onFeedback = onFeedback,
                onUpdateFavouriteAddressRequest = { navigator.goToChangeFavoriteAddressFromMap(it) }
            )
        }

        is OrderState.ComposingRide -> {
            // Here promo and payment-method changes use different navigators: promo goes through
            // paymentNavigator, while changing the payment method goes through navigator.
            RideProposedRouting(
                state = state,
                onContentHeight = onContentHeight,
                goToPromo = goToPromo,
                onChangePaymentMethod = navigator::goToPaymentMethods,
                onLocation = onLocation,
                googlePayViewModel = googlePayViewModel,
                googlePayLauncher = googlePayLauncher
            )
        }

        is OrderState.Error -> {
            // Errors that need a payment fix send the user to the same payment-methods screen used
            // while composing a ride.
            ErrorsRouting(
                state = state,
                viewModel = actionsViewModel,
                onGoToPayment = navigator::goToPaymentMethods
            )
        }

        is OrderState.WhileOrder -> {
            WhileOrderRouting(
                state = state,
                actionsViewModel = actionsViewModel,
                onContentHeight = onContentHeight,
                onMenu = onMenu,
                onFeedback = onFeedback
            )
        }

        is OrderState.OrderCanceled -> {
            // Dismissing any cancellation screen sends CancelReasonDismiss to the actions view
            // model, which then decides the next OrderState.
            RouteCanceledExternalRouting(state) { actionsViewModel.onIntent(ActionsIntent.CancelReasonDismiss) }
        }

        else -> Unit
    }
}
