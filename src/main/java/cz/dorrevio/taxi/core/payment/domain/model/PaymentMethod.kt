/*
 * Models four ways to pay as a sealed hierarchy. Each variant maps to a fixed type string through
 * toPaymentMethod, and toPaymentMethodId gives the ID of a chosen card or Google Pay method.
 */
package cz.dorrevio.taxi.core.payment.domain.model

import cz.dorrevio.taxi.core.card.domain.model.Card

sealed class PaymentMethod {
    data class MethodCard(val card: Card) : PaymentMethod() {  // CARD - platby kartou
        override fun toPaymentMethod(): String {
            return CARD
        }
    }

    data class MethodGooglePay(val paymentMethodId: String?, val last4digits: String?) :
        PaymentMethod() {
        override fun toPaymentMethod(): String {
            return CARD_GOOGLE_PAY
        }
    }

    object MethodCash : PaymentMethod() { // platby v hotovosti
        override fun toPaymentMethod(): String {
            return CASH
        }
    }

    object MethodApplePay : PaymentMethod() {
        override fun toPaymentMethod(): String {
            return CARD_APPLE_PAY
        }
    }

    abstract fun toPaymentMethod(): String

    /**
     * Only MethodCard and MethodGooglePay carry an ID. MethodCash and MethodApplePay give null,
     * and so does a MethodGooglePay built with a null paymentMethodId.
     */
    fun toPaymentMethodId(): String? {
        return if (this is MethodCard) {
            card.id
        } else if (this is MethodGooglePay) {
            paymentMethodId
        } else {
            null
        }
    }

    companion object {
        const val CASH = "CASH"
        const val CARD = "CARD"
        const val CARD_APPLE_PAY = "CARD_APPLE_PAY"
        const val CARD_GOOGLE_PAY = "CARD_GOOGLE_PAY"
    }

}
