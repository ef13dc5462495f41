/*
 * Shows the customer profile flow as Compose UI inside a fragment. It themes a ComposeView,
 * reports the screen to analytics, and builds a nested animated nav graph that uses a bottom-sheet
 * navigator. Three fragment-scoped view models are created once and handed to every destination of
 * that graph, and their errors are collected as dialogs on the nested controller. An
 * activity-scoped customer profile view model is told its data may be invalid whenever the nested
 * back stack moves off the overview. Back from the overview goes through the fragment's own nav
 * controller, which leaves the whole flow.
 */
package cz.syrelio.beam.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import cz.alvelix.taxi.shared.navigation.AnimatedNavHost
import cz.alvelix.taxi.shared.navigation.composable
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.syrelio.beam.profile.analytics.ProfileAnalytics
import cz.syrelio.beam.profile.vm.ChangeCustomerViewModel
import cz.syrelio.beam.profile.vm.FavouritePlacesViewModel
import cz.syrelio.beam.profile.vm.ProfileInfoViewModel
import cz.syrelio.beam.shared.navigation.Destinations
import cz.syrelio.beam.shared.navigation.errorDialog
import cz.syrelio.beam.shared.navigation.slideInHorizontallyReversed
import cz.syrelio.beam.shared.navigation.slideInVerticallyReversed
import cz.syrelio.beam.shared.navigation.slideOutHorizontallyReversed
import cz.syrelio.beam.shared.navigation.slideOutVerticallyReversed
import cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog
import cz.syrelio.beam.shared.ui.vm.CustomerProfileIntent
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

class ProfileRoot : Fragment() {

    /**
     * Scoped to this fragment, so each destination in the nested graph gets the same instance, and
     * state lives on while moving between screens.
     */
    private val changeCustomerViewModel: ChangeCustomerViewModel by viewModel()
    private val favouritePlacesViewModel: FavouritePlacesViewModel by viewModel()
    private val profileInfoViewModel: ProfileInfoViewModel by viewModel()

    /**
     * Scoped to the activity, so the MayBeInvalid intent reaches the same instance that code
     * outside this fragment can use.
     */
    private val customerProfileInfoViewModel: CustomerProfileViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's outer controller, looked up here before composition starts; within the
        // graph it is used only to leave the flow from the overview.
        val profileRootNavController = findNavController()

        return ComposeView(requireContext()).apply {
            // Ties disposal to the destruction of the view tree's lifecycle owner rather than to
            // detaching the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ReportScreenViewed()
                BeloTheme {
                    Surface {
                        // The same navigator is passed to the nested controller and to
                        // ModalBottomSheetLayout, so the two share bottom-sheet state; both are
                        // remembered across recompositions.
                        val bottomSheetNavigator = rememberBottomSheetNavigator()
                        val profileNavController = rememberAnimatedNavController(bottomSheetNavigator)

                        // Leaving the profile overview marks the shared customer profile as possibly stale
                        LaunchedEffect(profileNavController) {
                            profileNavController.currentBackStackEntryFlow.collect {
                                // Fires on each emission whose route is not the overview,
                                // including the start entry if it were different, so every move to
                                // another screen sends the intent again, while returning to the
                                // overview sends nothing.
                                if (!Destinations.CustomerProfile.Overview.sameAs(it.destination.route)) {
                                    customerProfileInfoViewModel.onIntent(CustomerProfileIntent.MayBeInvalid)
                                }
                            }
                        }

                        // Errors
                        cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog(profileNavController, changeCustomerViewModel.errors)
                        // Every collector gets the nested controller, so errors from any of the
                        // three view models are shown within the profile graph.
                        cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog(profileNavController, profileInfoViewModel.errors)
                        cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog(profileNavController, favouritePlacesViewModel.errors)

                        // Content
                        ModalBottomSheetLayout(bottomSheetNavigator) {
                            // Hosting the graph inside the sheet layout lets bottom-sheet
                            // destinations overlay the regular screens.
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

/**
 * Builds the profile graph starting at the overview; parentNavController is used only for the
 * overview's back action, and navController for every move within the graph.
 */
@Composable
internal fun NavHostWithGraph(
    parentNavController: NavController,
    navController: NavHostController,
    profileInfoViewModel: ProfileInfoViewModel,
    changeCustomerViewModel: ChangeCustomerViewModel,
    favouritePlacesViewModel: FavouritePlacesViewModel,
) {
    AnimatedNavHost(
        navController = navController,
        startDestination = Destinations.CustomerProfile.Overview,
    ) {
        composable(
            route = Destinations.CustomerProfile.Overview,
        ) {
            ProfileInfoScreen(
                viewModel = profileInfoViewModel,
                onNavigateBack = { parentNavController.navigateUp() },
                onNavigateName = { navController.navigate(Destinations.CustomerProfile.EditName.route) },
                onNavigateEmail = { navController.navigate(Destinations.CustomerProfile.EditEmail.route) },
                onNavigateFavourite = { id ->
                    navController.navigate(Destinations.CustomerProfile.UpdateFavourite(id).route)
                },
            )
        }

        composable(
            route = Destinations.CustomerProfile.EditName,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
        ) {
            ChangeNameScreen(
                viewModel = changeCustomerViewModel,
                onNavigateBack = { navController.navigateUp() },
            )
        }

        composable(
            route = Destinations.CustomerProfile.EditEmail,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
        ) {
            ChangeEmailScreen(
                viewModel = changeCustomerViewModel,
                onNavigateBack = { navController.navigateUp() },
            )
        }

        composable(
            route = Destinations.CustomerProfile.UpdateFavourite,
            enterTransition = { slideInVerticallyReversed() },
            exitTransition = { slideOutVerticallyReversed() },
        ) { navBackStackEntry ->
            ChooseFavouriteAddressScreen(
                navController = navController,
                index = Destinations.CustomerProfile.UpdateFavourite.getArgs(
                    navBackStackEntry.arguments
                ),
                viewModel = favouritePlacesViewModel,
            )
        }

        // Registered on the same graph whose controller the error collectors above receive.
        errorDialog(navController)
    }
}

@OptIn(KoinInternalApi::class)
@Composable
internal fun ReportScreenViewed() {
    // Requires Koin to be started; reading the scope registry is an internal Koin API, hence the
    // opt-in.
    val rootScope = GlobalContext.get().scopeRegistry.rootScope
    // Keyed on the root scope so the lookup runs once, not on every recomposition.
    val analytics = remember(rootScope) { rootScope.get<ProfileAnalytics>() }

    // Runs when this enters composition; as it is called at the top of setContent, it fires each
    // time the fragment's view is created.
    LaunchedEffect(analytics) { analytics.profileScreenOpened() }
}
