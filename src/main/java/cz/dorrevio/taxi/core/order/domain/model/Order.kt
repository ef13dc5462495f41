/*
 * Models an order and parses raw strings into its nested enums. Order is an immutable data class
 * that holds the parties, state, fares, route stops and dates. Each enum parses strings through a
 * companion function that falls back to a default (UNKNOWN, Cash or NoPenalty) instead of failing.
 * completeRoute joins from, waypoints and to into one stop list. toIncompletePaymentMethod maps
 * the order's payment kind onto the separate PaymentMethod model.
 */
package cz.dorrevio.taxi.core.order.domain.model

import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.card.domain.model.CardBrand
import cz.dorrevio.taxi.core.common.domain.model.Fare
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.common.domain.model.Payment
import cz.dorrevio.taxi.core.customer.domain.model.Customer
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

/**
 * from and to are non-null here, so the list always holds at least two stops. For example, one
 * waypoint gives three stops.
 */
fun Order.completeRoute(): List<Location> {
    val route = mutableListOf<Location>()
    route.add(from)
    route.addAll(waypoints)
    route.add(to)
    return route
}

/**
 * The when covers all four constants without an else branch, so a new Order.PaymentMethod constant
 * will not compile until it gets a branch here.
 */
fun Order.PaymentMethod.toIncompletePaymentMethod(): PaymentMethod {
    return when (this) {
        Order.PaymentMethod.Cash -> PaymentMethod.MethodCash
        Order.PaymentMethod.Card -> PaymentMethod.MethodCard(
            Card(
                "", CardBrand.Unknown, "", 0, 0, false
            )
        )
        Order.PaymentMethod.CardGooglePay -> PaymentMethod.MethodGooglePay(null, null)
        Order.PaymentMethod.CardApplePay -> PaymentMethod.MethodApplePay
    }
}

data class Order(
    val id: String,
    val customer: Customer?,
    val driver: Driver?,
    val state: State,
    val fare: Long,
    val fareBase: Long,
    val currency: String,
    val route: OrderRouteInfo,
    val from: Location,
    val waypoints: List<Location>,
    val currentWaypoint: Long? = null,
    val to: Location,
    val regionId: String,
    val rating: Rating?,
    val paymentMethod: PaymentMethod = PaymentMethod.Cash,
    val fareCategory: Fare?,
    val etaFrom: Long?,
    val etaTo: Long?,
    val dateCreated: Long,
    val dateCompleted: Long?,
    val dateDriverAssigned: Long?,
    val promoCode: String?,
    val stripePayment: Payment?,
    val receiptUrl: String?
) {

    /**
     * The getter reads fare on each access, so customerPaid always equals fare and never fareBase.
     */
    val customerPaid: Long
        get() = fare

    /**
     * Inside Order, this nested type hides the package-level OrderRouteInfo, so the route property
     * has only distance, duration and polyline.
     */
    data class OrderRouteInfo(val distance: Long, val duration: Long, val polyline: String?)

    data class Rating(
        val driverRating: Int?,
        val driverComment: String?,
        val customerRating: Int?,
        val customerComment: String?
    )

    enum class State {
        DRIVER_WAIT,
        DRIVER_CONFIRM,
        DRIVER_MEETUP,
        CUSTOMER_WAIT,
        IN_PROGRESS,
        COMPLETED,
        CUSTOMER_CANCELLED,
        DRIVER_CANCELLED,
        SYSTEM_CANCELLED,
        UNKNOWN;

        companion object {
            // Unrecognised or missing values map to UNKNOWN
            fun toState(value: String?): State = try {
                // Uppercasing makes the match ignore case, so "in_progress" gives IN_PROGRESS.
                // valueOf throws for names that do not match, and the catch handles that case.
                value?.uppercase()?.let { valueOf(it) } ?: UNKNOWN
            } catch (e: Throwable) {
                UNKNOWN
            }
        }

        override fun toString(): String = name
    }

    /**
     * The wire value differs from the constant name. For example, CardGooglePay is read from
     * "CARD_GOOGLE_PAY".
     */
    enum class PaymentMethod(val value: String) {
        Card("CARD"),
        CardGooglePay("CARD_GOOGLE_PAY"),
        CardApplePay("CARD_APPLE_PAY"),
        Cash("CASH");

        companion object {
            /**
             * Matches the uppercased input against value, not against name. So "card_apple_pay"
             * gives CardApplePay, but "CardApplePay" becomes "CARDAPPLEPAY", matches nothing and
             * gives Cash. A null input also gives Cash.
             */
            fun toMethod(value: String?): PaymentMethod {
                val stringValue = value?.uppercase()

                values().forEach {
                    if (it.value == stringValue) return it
                }

                return Cash
            }
        }
    }

    /**
     * Only Fee sets fee from its argument. CustomerBlock and NoPenalty always have a fee of 0.
     */
    sealed class CancellationPenalty(val type: PenaltyType, val fee: Long) {
        enum class PenaltyType(val value: String) {
            Fee("FEE"),
            CustomerBlock("CUSTOMER_BLOCK"),
            NoPenalty("NO_PENALTY");

            companion object {
                /**
                 * Uses the same uppercase-and-compare scheme as toMethod and falls back to
                 * NoPenalty. It returns the enum, not a CancellationPenalty instance.
                 */
                fun toPenalty(value: String?): PenaltyType {
                    val stringValue = value?.uppercase()

                    values().forEach {
                        if (it.value == stringValue) return it
                    }

                    return NoPenalty
                }
            }
        }

        class Fee(feeValue: Long) : CancellationPenalty(PenaltyType.Fee, feeValue)

        class CustomerBlock : CancellationPenalty(PenaltyType.CustomerBlock, 0L)

        class NoPenalty : CancellationPenalty(PenaltyType.NoPenalty, 0L)
    }
}
