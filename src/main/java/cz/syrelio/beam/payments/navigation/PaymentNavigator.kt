package cz.syrelio.beam.payments.navigation

/**
 * Navigation out of the payment methods screen.
 */
interface PaymentNavigator {

    fun goToAddCard()

    fun goToAddPromoCode()
}
