/*
 * Defines the closed set of user inputs that OrderStateRepository.handleGesture takes, covering
 * customer setup, search stage moves, order proposal and confirmation, cancellation with reason
 * and penalty, Google Pay and dialog dismissal. Since the interface is sealed, a when over Gesture
 * can be exhaustive without an else branch.
 */
package cz.dorrevio.taxi.core.orderstate.domain

import cz.dorrevio.taxi.core.common.domain.model.Currency
import cz.dorrevio.taxi.core.common.domain.model.LocationPlace
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

sealed interface Gesture {
    object CancelGooglePayPayment: Gesture
    object DismissDialog : Gesture
    object PayWithGooglePay : Gesture

    data class GoToSearchStage(val stage: SearchStage) : Gesture

    object CancelOrder: Gesture

    /**
     * The Boolean carries the answer to the penalty, so false is a valid answer and not a missing
     * one.
     */
    data class ResolveCancelPenalty(val accepted: Boolean) : Gesture

    /**
     * message is nullable, so a reason can be sent without free text.
     */
    data class CancelReasonSelected(val reason: CancelOrderReason, val message: String?): Gesture

    object Reset : Gesture

    data class SetupForCustomer(val customerId: String) :
        Gesture

    data class ProposeOrder(
        val waypoints: List<LocationPlace>,
        val promoCode: PromoCode?
    ) : Gesture

    data class ConfirmOrder(
        val paymentMethod: PaymentMethod,
        val currency: Currency,
        val stripePaymentMethodId: String?,
    ) : Gesture

}
