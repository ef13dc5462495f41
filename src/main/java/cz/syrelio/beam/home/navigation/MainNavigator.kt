/*
 * Routes navigation requests from the map, payment, promo-code and onboarding features onto a
 * single Android Navigation NavController. A controller is attached with bind and cleared with
 * unbind. Every call goes through the nullable controller, so calls made while unbound do nothing.
 * Destinations are reached by graph or fragment id or by generated directions, and most calls pass
 * one of three prebuilt animation sets.
 */
package cz.syrelio.beam.home.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import cz.syrelio.beam.home.presentation.R
import cz.syrelio.beam.onboarding.navigation.OnboardingNavigator
import cz.syrelio.beam.onboarding.ui.OnboardingFragmentDirections
import cz.syrelio.beam.order.navigation.MapNavigator
import cz.syrelio.beam.order.ui.MapFragmentDirections
import cz.syrelio.beam.payments.navigation.PaymentNavigator
import cz.syrelio.beam.payments.navigation.PromoCodeNavigator

class MainNavigator : MapNavigator, PaymentNavigator, PromoCodeNavigator, OnboardingNavigator {

    private var controller: NavController? = null

    private val fadeAnimationOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.fade_in)
        .setExitAnim(R.anim.fade_out)
        .setPopEnterAnim(R.anim.fade_in)
        .setPopExitAnim(R.anim.fade_out)
        .build()

    private val slideFromSideAnimationOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_right)
        .setExitAnim(R.anim.fade_out)
        .setPopEnterAnim(R.anim.fade_in)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()

    /**
     * The new screen slides up on enter and slides down on pop, while the screen underneath fades
     * out and back in.
     */
    private val slideFromBottomAnimationOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_up)
        .setExitAnim(R.anim.fade_out)
        .setPopEnterAnim(R.anim.fade_in)
        .setPopExitAnim(R.anim.slide_bottom)
        .build()

    /**
     * This is the same instance as the fade set, so changing it changes the add-card, promo-code,
     * profile, ride-history and about-us transitions together.
     */
    private val defaultAnimations = fadeAnimationOptions

    override fun goToPaymentMethods() {
        controller?.navigate(R.id.vPaymentGraph, null, slideFromBottomAnimationOptions)
    }

    override fun goToReporting() {
        controller?.navigate(R.id.vReportingGraph, null, slideFromSideAnimationOptions)
    }

    override fun goToChangeFavoriteAddressFromMap(index: Int) {
        // index is forwarded unchanged as the argument of the generated directions.
        val directions: NavDirections = MapFragmentDirections.toProfileFavouriteAddressFragment(index)
        controller?.navigate(directions, slideFromBottomAnimationOptions)
    }

    override fun goToAddCard() {
        controller?.navigate(R.id.toAddCardFragment, null, defaultAnimations)
    }

    override fun goToAddPromoCode() {
        controller?.navigate(R.id.vPromoCodeGraph, null, defaultAnimations)
    }

    override fun goBackFromPromo() {
        // Passing true makes the pop inclusive, so the promo-code fragment itself is removed as
        // well. If that fragment is not on the back stack, nothing is popped, and the Boolean
        // result is ignored.
        controller?.popBackStack(R.id.vPromoCodeFragment, true)
    }

    /**
     * No NavOptions are passed here or in goToMap, so these transitions use whatever animations
     * the directions define.
     */
    fun goToOnboarding() {
        controller?.navigate(
            MapFragmentDirections.toOnboarding()
        )
    }

    override fun goToMap() {
        controller?.navigate(
            OnboardingFragmentDirections.toMainMap(),
        )
    }

    fun goToProfile() {
        controller?.navigate(R.id.vProfileGraph, null, defaultAnimations)
    }

    fun goToRideHistory() {
        controller?.navigate(R.id.vHistoryRidesGraph, null, defaultAnimations)
    }

    fun goToAboutUs() {
        controller?.navigate(R.id.vAboutUsFragment, null, defaultAnimations)
    }

    /**
     * This must be called before any goTo method has an effect. A later call replaces the earlier
     * controller.
     */
    fun bind(navController: NavController) {
        this.controller = navController
    }

    fun unbind() {
        this.controller = null
    }
}
