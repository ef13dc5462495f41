package cz.syrelio.beam.history.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import cz.syrelio.beam.history.ui.components.OrderHistoryDetailScreen
import cz.syrelio.beam.history.ui.components.OrderHistoryScreen
import cz.syrelio.beam.shared.navigation.Destinations

@Composable
fun NavHostWithGraph(navController: NavHostController, parentNavController: NavController) {
    AnimatedNavHost(navController, Destinations.OrderHistory.OrderHistory.route) {
        composable(Destinations.OrderHistory.OrderHistory.route) {
            // Closing the list pops the parent controller, which leaves this whole nested graph
            // rather than stepping back inside it.
            OrderHistoryScreen(
                navController = navController,
                onClose = { parentNavController.popBackStack() }
            )
        }
        composable(
            route = Destinations.OrderHistory.DetailHistoryOrder.route + "/{id}",
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            // The id arrives as the path segment after the detail route and may be null if the
            // entry carries no arguments.
            val id = it.arguments?.getString("id")
            OrderHistoryDetailScreen(
                id = id,
                onClose = { navController.navigate(Destinations.OrderHistory.OrderHistory.route) }
            )
        }
    }
}
