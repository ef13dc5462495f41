/*
 * Models a ride order flow as a closed set of immutable states: loading, choosing places,
 * composing a ride, an active order, a cancelled order and errors. Proposal states that have a
 * route expose it through HasInfo. Each active-order state holds the order and payment method, and
 * withOrder swaps in a fresh order without leaving the stage. Each error state carries the state
 * to use next. Because the hierarchy is sealed, an exhaustive `when` over it fails to compile when
 * a new state is added.
 */
package cz.dorrevio.taxi.core.orderstate.domain.model

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.model.OrderRouteInfo
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

sealed interface OrderState {

    /**
     * A plain class, not a data class, so two Loading instances are equal only if they are the
     * same object.
     */
    class Loading : OrderState

    /**
     * When no stage is given, the state starts at SearchStage.FAVOURITE.
     */
    data class SelectingPlaces(val stage: SearchStage = SearchStage.FAVOURITE) : OrderState

    sealed interface ComposingRide : OrderState {
        /**
         * Callers can read the route from any of the three proposal stages that have one without
         * matching each subtype.
         */
        sealed interface HasInfo : ComposingRide {
            val info: OrderRouteInfo
        }

        /**
         * Has no route info yet, so it is outside HasInfo, and like Loading it compares by
         * identity.
         */
        class ProposeInProgress : ComposingRide
        data class RideProposed(override val info: OrderRouteInfo) : HasInfo
        data class CreatingOrder(override val info: OrderRouteInfo) : HasInfo
        data class GooglePay(override val info: OrderRouteInfo) : HasInfo
    }

    sealed interface WhileOrder : OrderState {
        val order: Order
        val method: PaymentMethod

        /**
         * Each implementation returns a copy of its own subtype with only the order replaced, so
         * an updated order received while in DriverIsComing stays DriverIsComing with the same
         * payment method.
         */
        fun withOrder(newOrder: Order): WhileOrder

        data class LookingForDriver(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }

        data class DriverIsComing(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }

        data class WaitingForCustomer(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }

        data class ApproachingDestination(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }

        data class Rating(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)

        }

        /**
         * The data-class copy in withOrder keeps fee unchanged along with the method.
         */
        data class CancelingFeePenalty(val fee: Long, override val order: Order, override val method: PaymentMethod) :
            WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }

        data class CancelingBlockPenalty(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }

        data class CancelingOrder(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }

        data class ExplainCancelReason(override val order: Order, override val method: PaymentMethod) : WhileOrder {
            override fun withOrder(newOrder: Order): WhileOrder = copy(order = newOrder)
        }
    }

    /**
     * Unlike the active-order states, this keeps only the reason, not the order or payment method.
     */
    data class OrderCanceled(val reason: CancellationReason) : OrderState

    sealed interface Error : OrderState {
        /**
         * nextState is typed as any OrderState, so it may itself be another Error.
         */
        val nextState: OrderState

        data class NoDrivers(override val nextState: OrderState) : Error
        data class CardRequired(override val nextState: OrderState) : Error
        data class PromoCodeNotFound(override val nextState: OrderState) : Error
        data class PromoCodeExpired(override val nextState: OrderState) : Error
        /**
         * Only Other carries detail, an ErrorResult; the other four errors are told apart by their
         * type alone.
         */
        data class Other(val error: ErrorResult, override val nextState: OrderState) : Error
    }
}
