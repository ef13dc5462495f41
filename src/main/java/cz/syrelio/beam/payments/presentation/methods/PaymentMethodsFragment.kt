/*
 * Hosts the payment-methods flow as Compose content with its own inner navigation graph.
 * onCreateView returns a ComposeView that creates an inner animated NavController and looks up the
 * outer NavController that holds this view. The inner controller moves between the methods list,
 * the promo-code screen and error dialogs. The outer one is used only to leave the fragment, and
 * adding a card goes through the injected PaymentNavigator.
 */
package cz.syrelio.beam.payments.presentation.methods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.findNavController

import com.google.accompanist.navigation.animation.rememberAnimatedNavController

import cz.alvelix.taxi.shared.navigation.AnimatedNavHost
import cz.alvelix.taxi.shared.navigation.composable
import cz.syrelio.beam.payments.navigation.PaymentNavigator
import cz.syrelio.beam.payments.presentation.methods.components.PaymentMethodScreen
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel
import cz.syrelio.beam.payments.presentation.promo.components.PromoCodeInputScreen
import cz.syrelio.beam.shared.navigation.Destinations
import cz.syrelio.beam.shared.navigation.errorDialog
import cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog

import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel

class PaymentMethodsFragment : Fragment() {

    /**
     * Koin's inject is lazy, so the navigator is resolved on first access inside setContent.
     */
    private val paymentNavigator: PaymentNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle, not when the view is
        // detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val navController = rememberAnimatedNavController()
            // This is the View extension resolved on the ComposeView, so it finds the
            // NavController registered on this view or one of its ancestors, not the inner one.
            val fragmentNavController = findNavController()
            NavHostWithGraph(navController, fragmentNavController, paymentNavigator)
        }
    }
}

@Composable
private fun NavHostWithGraph(
    navController: NavHostController,
    findNavController: NavController,
    paymentNavigator: PaymentNavigator
) {
    AnimatedNavHost(
        navController = navController,
        startDestination = Destinations.CustomerPayments.PaymentMethods
    ) {
        composable(Destinations.CustomerPayments.PaymentMethods) {
            val viewModel = koinViewModel<PaymentViewModel>()
            // View-model errors are shown through the inner controller, which is also where
            // errorDialog registers its destination below.
            CollectErrorsAsDialog(navController, viewModel.errorFlow)
            PaymentMethodScreen(
                viewModel = viewModel,
                onClickBack = { findNavController.popBackStack() },
                onAddPromoClick = { navController.navigate(Destinations.CustomerPayments.PromoCode.route) },
                onAddCardClick = { paymentNavigator.goToAddCard() }
            )
        }
        composable(Destinations.CustomerPayments.PromoCode) {
            // Back here pops only the inner graph, returning to payment methods; after a claim both
            // dialog actions return there too (popping to it, so a second call pops nothing).
            PromoCodeInputScreen(
                onClickBack = { navController.popBackStack() },
                onClickFromPromo = { navController.popBackStack(Destinations.CustomerPayments.PaymentMethods.route, false) }
            )
        }
        // Registers the error-dialog destination on the same inner controller that
        // CollectErrorsAsDialog receives.
        errorDialog(navController)
    }
}
