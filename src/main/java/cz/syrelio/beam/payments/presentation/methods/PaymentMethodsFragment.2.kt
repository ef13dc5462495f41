package cz.syrelio.beam.payments.presentation.methods

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import cz.alvelix.taxi.shared.navigation.AnimatedNavHost
import cz.alvelix.taxi.shared.navigation.composable
import cz.alvelix.taxi.shared.navigation.navigate
import cz.syrelio.beam.payments.navigation.PaymentNavigator
import cz.syrelio.beam.payments.presentation.methods.components.PaymentMethodScreen
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel
import cz.syrelio.beam.payments.presentation.promo.components.PromoCodeInputScreen
import cz.syrelio.beam.shared.navigation.Destinations
import org.koin.androidx.compose.koinViewModel

/**
 * Two controllers are kept apart: navController drives only this inner graph, while
 * findNavController is the enclosing one, used to leave it.
 */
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
            // Back here pops the enclosing controller, so it leaves the whole payments graph;
            // adding a card goes through paymentNavigator, outside this graph.
            PaymentMethodScreen(
                viewModel = koinViewModel<PaymentViewModel>(),
                onBackClick = { findNavController.popBackStack() },
                goToPromo = { navController.navigate(Destinations.CustomerPayments.PromoCode) },
                openAddCardScreen = { paymentNavigator.goToAddCard() }
            )
        }
        composable(Destinations.CustomerPayments.PromoCode) {
            // Back here pops only the inner graph, returning to payment methods.
            PromoCodeInputScreen(
                onBackClick = { navController.popBackStack() },
                goToPaymentMethods = { navController.navigate(Destinations.CustomerPayments.PaymentMethods) }
            )
        }
    }
}
