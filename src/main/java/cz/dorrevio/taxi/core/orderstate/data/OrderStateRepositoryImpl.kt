package cz.dorrevio.taxi.core.orderstate.data

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.error.StripeError
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.model.toIncompletePaymentMethod
import cz.dorrevio.taxi.core.orderstate.domain.model.CancellationReason
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

private const val orderDebugging = true

internal fun handleNewOrder(
    current: OrderState,
    order: Order?,
    lastPaymentMethod: PaymentMethod?,
    forceUpdate: Boolean = false,
): OrderState {
    var nextState: OrderState = current
    val orderState = order?.state
    // Otherwise the order's own method is used, and cash when neither exists.
    val pm = lastPaymentMethod //We do not want to overwrite this value if it was set to some given payment method
        ?: order?.paymentMethod?.toIncompletePaymentMethod()
        ?: PaymentMethod.MethodCash

    // Penalty states persist while the order's state is unchanged; only a new state, or
    // forceUpdate, falls through to the mapping below.
    if (current is OrderState.WhileOrder.CancelingFeePenalty || current is OrderState.WhileOrder.CancelingBlockPenalty) {
        // Smart cast does not work across the || check, so both types are cast to their common
        // WhileOrder parent.
        current as OrderState.WhileOrder
        if (!forceUpdate && current.order.state == order?.state) {
            //Status has not changed, only the order data is updated.
            return current.withOrder(order)
        }
    } else if (current is OrderState.WhileOrder.ExplainCancelReason ||
        current is OrderState.WhileOrder.Rating ||
        current is OrderState.WhileOrder.CancelingOrder) {
        current as OrderState.WhileOrder
        // These states ignore order updates unless forced; a null order leaves current untouched.
        if (!forceUpdate) {
            return order?.let { current.withOrder(it) } ?: current
        }
    }

    when (orderState) {
        Order.State.DRIVER_WAIT, Order.State.DRIVER_CONFIRM -> {
            // Both DRIVER_WAIT and DRIVER_CONFIRM count as searching for a driver.
            nextState = OrderState.WhileOrder.LookingForDriver(order, pm)
        }

        Order.State.DRIVER_MEETUP -> {
            nextState = OrderState.WhileOrder.DriverIsComing(order, pm)
        }

        Order.State.CUSTOMER_WAIT -> {
            nextState = OrderState.WhileOrder.WaitingForCustomer(order, pm)
        }

        Order.State.IN_PROGRESS -> {
            nextState = OrderState.WhileOrder.ApproachingDestination(order, pm)
        }

        // UNKNOWN keeps whatever state was current.
        Order.State.UNKNOWN -> {
            //Do nothing
        }

        null,
        Order.State.COMPLETED,
        Order.State.CUSTOMER_CANCELLED,
        Order.State.DRIVER_CANCELLED,
        Order.State.SYSTEM_CANCELLED -> {
            //No active order. Only a running ride moves on to its final state.
            when (current) {
                is OrderState.Loading -> nextState = OrderState.SelectingPlaces()

                is OrderState.SelectingPlaces, is OrderState.ComposingRide, is OrderState.Error,
                is OrderState.OrderCanceled, is OrderState.WhileOrder.ExplainCancelReason, is OrderState.WhileOrder.Rating,
                is OrderState.WhileOrder.CancelingFeePenalty, is OrderState.WhileOrder.CancelingBlockPenalty,
                is OrderState.WhileOrder.CancelingOrder -> {
                    //Keep the current state.
                }

                is OrderState.WhileOrder.LookingForDriver,
                is OrderState.WhileOrder.DriverIsComing,
                is OrderState.WhileOrder.WaitingForCustomer,
                is OrderState.WhileOrder.ApproachingDestination -> {
                    // Only null or a final state can reach here, so the else branch throws
                    // IllegalStateException if the two lists drift apart.
                    when (orderState) {
                        null -> {
                            //Do nothing.
                        }

                        Order.State.COMPLETED -> {
                            // Rating keeps the order, while the cancelled states carry only a
                            // reason.
                            nextState = OrderState.WhileOrder.Rating(order, pm)
                        }

                        Order.State.CUSTOMER_CANCELLED -> {
                            nextState =
                                OrderState.OrderCanceled(CancellationReason.CustomerCanceled)
                        }

                        Order.State.DRIVER_CANCELLED -> {
                            nextState =
                                OrderState.OrderCanceled(CancellationReason.DriverApproachingOrWaitingCanceled)
                        }

                        Order.State.SYSTEM_CANCELLED -> {
                            nextState =
                                OrderState.OrderCanceled(CancellationReason.SystemCanceled)
                        }

                        else -> {
                            error("You got types messed up...")
                        }
                    }
                }
            }
        }
    }

    return nextState
}

/**
 * Each error state carries nextState, so the state to continue with is kept alongside the error.
 */
internal fun handleError(error: ErrorResult, nextState: OrderState): OrderState {
    return when (error) {
        is OrderError.NoDrivers -> {
            OrderState.Error.NoDrivers(nextState)
        }

        is OrderError.CannotCreateOrderInvalidPayment -> {
            OrderState.Error.CardRequired(nextState)
        }

        is OrderError.PromoCodeNotFound -> {
            OrderState.Error.PromoCodeNotFound(nextState)
        }

        is OrderError.PromoCodeExpired -> {
            OrderState.Error.PromoCodeExpired(nextState)
        }

        is OrderError.InvalidRegion,
        is OrderError.CustomerBlocked,
        is OrderError.AlreadyHaveActiveOrder,
        is StripeError.CannotCreatePayment -> {
            // These listed errors end up the same as the else branch: Other keeps the original
            // error.
            OrderState.Error.Other(error, nextState)
        }

        else -> {
            //Any other error is reported as a generic one.
            OrderState.Error.Other(error, nextState)
        }
    }
}
