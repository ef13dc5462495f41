package cz.syrelio.beam.history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import cz.alvelix.taxi.shared.ui.style.BeloTheme

class HistoryRoot : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Fragment-level controller, taken before composition. It stays separate from the inner
        // Compose controller and is passed down as rootNavController.
        val homeNavController = findNavController()
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, not on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BeloTheme {
                    Surface {
                        val bottomsheetNavigator = rememberBottomSheetNavigator()
                        // Built on the bottom sheet navigator so graph destinations can appear as
                        // sheets. It is remembered across recompositions.
                        val navController = rememberAnimatedNavController(bottomsheetNavigator)

                        // Takes the same navigator as the controller; sheet destinations are drawn
                        // here.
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
