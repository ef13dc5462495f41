/*
 * Shows the dialog that matches an order error state. One composable branches on the
 * OrderState.Error subtype. For the generic Other case, it branches again on the wrapped error's
 * type to choose title, message and buttons. Dismissing a dialog sends an intent back to
 * ActionsViewModel. Card and promo code errors also offer a route to payment through
 * onGoToPayment.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.base.error.getMessageResId
import cz.alvelix.taxi.shared.base.error.toUnknownErrorText
import cz.alvelix.taxi.shared.ui.components.dialog.Action
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.alvelix.taxi.shared.ui.components.dialog.types.ErrorDialog
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.error.StripeError
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.vm.ActionsIntent
import cz.syrelio.beam.order.ui.vm.ActionsViewModel

@Composable
fun ErrorsRouting(
    state: OrderState.Error,
    viewModel: ActionsViewModel,
    onGoToPayment: () -> Unit,
) {
    // One shared lambda gives most dialogs the same DismissError intent; NoDrivers sends its own
    // DismissNoDrivers intent instead.
    val dismiss = { viewModel.onIntent(ActionsIntent.DismissError) }

    // Any Error subtype not listed here falls to the empty else branch at the end, so no dialog is
    // drawn for it.
    when (state) {
        is OrderState.Error.CardRequired -> {
            // The positive button hands control to onGoToPayment so the user can supply a card.
            // Closing the dialog outside its buttons goes through dismiss.
            BeloDialog(
                image = R.drawable.ic_sorry_cat,
                title = R.string.confirm_ride_invalid_payment_title,
                description = R.string.confirm_ride_invalid_payment_description,
                positive = Action(R.string.ok, onClick = onGoToPayment),
                negative = Action(R.string.cancel, onClick = {}),
                onDismissRequest = dismiss,
            )
        }

        is OrderState.Error.NoDrivers -> {
            // The only dialog whose dismissal uses an intent other than DismissError.
            ErrorDialog(
                titleRes = R.string.confirm_ride_no_drivers_title,
                messageRes = R.string.confirm_ride_no_drivers_description,
                onDismissRequest = { viewModel.onIntent(ActionsIntent.DismissNoDrivers) },
            )
        }

        is OrderState.Error.PromoCodeNotFound -> {
            // Both promo code errors share this layout and the payment route, differing only in
            // the description string.
            BeloDialog(
                image = R.drawable.ic_sorry_cat,
                title = R.string.cannot_create_order_title,
                description = R.string.error_order_promo_code_not_found,
                positive = Action(R.string.ok, onClick = onGoToPayment),
                negative = Action(R.string.cancel, onClick = {}),
                onDismissRequest = dismiss,
            )
        }

        is OrderState.Error.PromoCodeExpired -> {
            BeloDialog(
                image = R.drawable.ic_sorry_cat,
                title = R.string.cannot_create_order_title,
                description = R.string.error_order_promo_code_expired,
                positive = Action(R.string.ok, onClick = onGoToPayment),
                negative = Action(R.string.cancel, onClick = {}),
                onDismissRequest = dismiss,
            )
        }

        is OrderState.Error.Other -> {
            // Binding the wrapped error lets each branch use its smart-cast subtype. Because a
            // StripeError is matched here too, the error's declared type must admit both
            // OrderError and StripeError.
            when (val error = state.error) {
                is OrderError.InvalidRegion -> {
                    ErrorDialog(
                        titleRes = R.string.invalid_region_title,
                        messageRes = R.string.invalid_region_description,
                        onDismissRequest = dismiss,
                    )
                }

                is OrderError.CustomerBlocked -> {
                    // The message comes from the error itself through getMessageResId, not from a
                    // fixed string.
                    ErrorDialog(
                        titleRes = R.string.cannot_create_order_title,
                        messageRes = error.getMessageResId(),
                        onDismissRequest = dismiss,
                    )
                }

                is OrderError.AlreadyHaveActiveOrder -> {
                    ErrorDialog(
                        titleRes = R.string.cannot_create_order_title,
                        messageRes = error.getMessageResId(),
                        onDismissRequest = dismiss,
                    )
                }

                is StripeError.CannotCreatePayment -> {
                    ErrorDialog(
                        titleRes = R.string.cannot_create_payment_title,
                        messageRes = R.string.cannot_create_payment_description,
                        onDismissRequest = dismiss,
                    )
                }

                else -> {
                    // The fallback uses the plain-string overload: the title from general_error,
                    // and the message from the error's own message, or toUnknownErrorText when
                    // that is null.
                    ErrorDialog(
                        title = stringResource(R.string.general_error),
                        message = error.message ?: error.toUnknownErrorText(),
                        onDismissRequest = dismiss,
                    )
                }
            }
        }

        else -> {}
    }
}
