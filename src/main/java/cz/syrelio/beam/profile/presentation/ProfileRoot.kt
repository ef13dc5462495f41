package cz.syrelio.beam.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.syrelio.beam.profile.vm.ChangeCustomerViewModel
import cz.syrelio.beam.profile.vm.FavouritePlacesViewModel
import cz.syrelio.beam.profile.vm.ProfileInfoViewModel
import cz.syrelio.beam.shared.navigation.Destinations
import cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog
import cz.syrelio.beam.shared.ui.vm.CustomerProfileIntent
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileRoot : Fragment() {

    private val changeCustomerViewModel: ChangeCustomerViewModel by viewModel()
    private val favouritePlacesViewModel: FavouritePlacesViewModel by viewModel()
    private val profileInfoViewModel: ProfileInfoViewModel by viewModel()

    /**
     * Activity-scoped, so the MayBeInvalid intent sent below reaches the same instance other
     * screens of the activity read.
     */
    private val customerProfileInfoViewModel: CustomerProfileViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Outer controller, captured before composition; it is handed to the nested graph so
        // screens can leave the profile flow, while profileNavController only moves between
        // profile screens.
        val profileRootNavController = findNavController()

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so the collectors below stop
            // when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ReportScreenViewed()
                BeloTheme {
                    Surface {
                        val bottomSheetNavigator = rememberBottomSheetNavigator()
                        // The controller must be built with this navigator so bottom-sheet
                        // destinations render inside the ModalBottomSheetLayout that uses the same
                        // navigator.
                        val profileNavController = rememberAnimatedNavController(bottomSheetNavigator)

                        // Leaving the profile overview marks the shared customer profile as possibly stale
                        LaunchedEffect(profileNavController) {
                            // The flow emits the current entry on collection too, so a start
                            // destination other than Overview is flagged immediately.
                            profileNavController.currentBackStackEntryFlow.collect {
                                if (!Destinations.CustomerProfile.Overview.sameAs(it.destination.route)) {
                                    customerProfileInfoViewModel.onIntent(CustomerProfileIntent.MayBeInvalid)
                                }
                            }
                        }

                        // Errors
                        cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog(changeCustomerViewModel.errors)
                        cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog(profileInfoViewModel.errors)
                        cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog(favouritePlacesViewModel.errors)

                        // Content
                        ModalBottomSheetLayout(bottomSheetNavigator) {
                            NavHostWithGraph(
                                profileRootNavController,
                                profileNavController,
                                profileInfoViewModel,
                                changeCustomerViewModel,
                                favouritePlacesViewModel,
                            )
                        }
                    }
                }
            }
        }
    }
}
