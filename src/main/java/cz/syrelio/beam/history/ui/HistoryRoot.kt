/*
 * Hosts the history feature inside a fragment: the fragment returns a Compose view holding a
 * nested animated navigation graph with the order list and order detail, wrapped in a bottom sheet
 * layout. The fragment's own navigation controller is captured first and passed down, so back on
 * the list leaves the whole feature, while back on the detail only pops within the nested graph.
 */
package cz.syrelio.beam.history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.syrelio.beam.history.ui.components.OrderHistoryDetailScreen
import cz.syrelio.beam.history.ui.components.OrderHistoryScreen
import cz.syrelio.beam.shared.navigation.Destinations

class HistoryRoot : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment's host controller; popping it from the list screen exits the history
        // feature.
        val homeNavController = findNavController()
        return ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, not merely
            // until the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BeloTheme {
                    Surface {
                        val bottomsheetNavigator = rememberBottomSheetNavigator()
                        // Built with the bottom sheet navigator so any bottom sheet destinations
                        // open in the ModalBottomSheetLayout below.
                        val navController = rememberAnimatedNavController(bottomsheetNavigator)

                        ModalBottomSheetLayout(
                            bottomsheetNavigator,
                        ) {
                            NavHostWithGraph(
                                navController = navController,
                                rootNavController = homeNavController,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun NavHostWithGraph(navController: NavHostController, rootNavController: NavController) {
    AnimatedNavHost(navController, Destinations.OrderHistory.OrderHistory.route) {
        composable(Destinations.OrderHistory.OrderHistory.route) {
            OrderHistoryScreen(
                navController = navController,
                onBackNavigation = { rootNavController.popBackStack() }
            )
        }
        composable(
            route = Destinations.OrderHistory.DetailHistoryOrder.route + "/{id}",
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            // Arguments are read as strings; requireNotNull throws IllegalArgumentException if no
            // id was supplied.
            val id = it.arguments?.getString("id")
            OrderHistoryDetailScreen(
                id = requireNotNull(id),
                onBackNavigation = { navController.popBackStack() }
            )
        }
    }
}
