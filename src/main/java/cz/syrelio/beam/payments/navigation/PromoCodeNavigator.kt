package cz.syrelio.beam.payments.navigation

/**
 * Called by PromoCodeFragment to leave the promo code screen.
 */
interface PromoCodeNavigator {

    fun goBackFromPromo()
}
