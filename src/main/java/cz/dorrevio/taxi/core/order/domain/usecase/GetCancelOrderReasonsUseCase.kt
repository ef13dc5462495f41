/*
 * Picks which cancellation reasons to offer for an order, based on who is cancelling and the
 * order's current state. doWork dispatches on the sealed Params subtype to one of two private
 * tables, and each table maps every Order.State to a fixed list. Only DRIVER_MEETUP, CUSTOMER_WAIT
 * and IN_PROGRESS yield any reasons; every other state yields an empty list.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.Order

class GetCancelOrderReasonsUseCase(
    private val repository: OrderRepository
) : UseCase<GetCancelOrderReasonsUseCase.Params, List<CancelOrderReason>>() {

    /**
     * This when is used as an expression, so it must be exhaustive over the sealed Params; a new
     * subtype will not compile until it gets a branch here.
     */
    override suspend fun doWork(params: Params) = when (params) {
        is Params.CustomerReasons -> customerReasons(params.orderState)
        is Params.DriverReasons -> driverReasons(params.orderState)
    }

    /**
     * orderState is held on the base class so both subtypes carry it; only the subtype decides
     * whether the driver or the customer table is used.
     */
    sealed class Params(val orderState: Order.State) {
        class CustomerReasons(orderState: Order.State) : Params(orderState)
        class DriverReasons(orderState: Order.State) : Params(orderState)
    }

    /**
     * Holds the reasons a driver may choose. The when has no else branch, so adding an Order.State
     * fails to compile until that state is given a list. For example, DRIVER_MEETUP yields six
     * reasons and COMPLETED yields none.
     */
    private fun driverReasons(orderState: Order.State): List<CancelOrderReason> {
        return when (orderState) {
            // A state with no reasons returns an empty list rather than null, so callers always
            // receive a list.
            Order.State.DRIVER_WAIT -> listOf()
            Order.State.DRIVER_CONFIRM -> listOf()
            Order.State.DRIVER_MEETUP -> listOf(
                CancelOrderReason.DO_NOT_WANT_TO_DRIVE_TO_PICKUP_PLACE,
                CancelOrderReason.PRICE_TOO_LOW,
                CancelOrderReason.INVALID_ORDER_ACCEPT,
                CancelOrderReason.CAR_BROKEN,
                CancelOrderReason.HEALTH_ISSUES,
                CancelOrderReason.ANOTHER_REASON
            )
            Order.State.CUSTOMER_WAIT -> listOf(
                CancelOrderReason.CUSTOMER_IS_NOT_AT_THE_PICKUP_PLACE,
                CancelOrderReason.INAPPROPRIATE_BEHAVIOUR_OF_CUSTOMER,
                CancelOrderReason.CUSTOMER_DO_NOT_WANT_RIDE_ANYMORE,
                CancelOrderReason.CAR_BROKEN,
                CancelOrderReason.HEALTH_ISSUES,
                CancelOrderReason.ANOTHER_REASON
            )
            Order.State.IN_PROGRESS -> listOf(
                CancelOrderReason.INAPPROPRIATE_BEHAVIOUR_OF_CUSTOMER,
                CancelOrderReason.CUSTOMER_DO_NOT_HAVE_MONEY,
                CancelOrderReason.CAR_BROKEN,
                CancelOrderReason.HEALTH_ISSUES,
                CancelOrderReason.ANOTHER_REASON
            )
            // Finished, cancelled and unknown states offer no reasons.
            Order.State.COMPLETED -> listOf()
            Order.State.CUSTOMER_CANCELLED -> listOf()
            Order.State.DRIVER_CANCELLED -> listOf()
            Order.State.SYSTEM_CANCELLED -> listOf()
            Order.State.UNKNOWN -> listOf()
        }
    }


    /**
     * Holds the reasons a customer may choose and is built the same way as driverReasons; for
     * example, CUSTOMER_WAIT gives five reasons and IN_PROGRESS gives three.
     */
    private fun customerReasons(orderState: Order.State): List<CancelOrderReason> {
        return when (orderState) {
            Order.State.DRIVER_WAIT -> listOf()
            Order.State.DRIVER_CONFIRM -> listOf()
            Order.State.DRIVER_MEETUP -> listOf(
                CancelOrderReason.CHANGE_ROUTE,
                CancelOrderReason.CHANGE_TRANSPORT,
                CancelOrderReason.TOO_LONG_WAITING_TIME,
                CancelOrderReason.DRIVER_NOT_ARRIVING,
                CancelOrderReason.ANOTHER_REASON
            )
            Order.State.CUSTOMER_WAIT -> listOf(
                CancelOrderReason.DRIVER_NOT_ARRIVED,
                CancelOrderReason.CHANGE_TRANSPORT,
                CancelOrderReason.CHANGE_ROUTE,
                CancelOrderReason.INAPPROPRIATE_BEHAVIOUR_OF_DRIVER,
                CancelOrderReason.ANOTHER_REASON
            )
            Order.State.IN_PROGRESS -> listOf(
                CancelOrderReason.INAPPROPRIATE_BEHAVIOUR_OF_DRIVER,
                CancelOrderReason.INAPPROPRIATE_DRIVE_OF_DRIVER,
                CancelOrderReason.ANOTHER_REASON
            )
            Order.State.COMPLETED -> listOf()
            Order.State.CUSTOMER_CANCELLED -> listOf()
            Order.State.DRIVER_CANCELLED -> listOf()
            Order.State.SYSTEM_CANCELLED -> listOf()
            Order.State.UNKNOWN -> listOf()
        }
    }
}
