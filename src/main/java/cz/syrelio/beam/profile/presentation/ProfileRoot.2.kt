package cz.syrelio.beam.profile.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import cz.alvelix.taxi.shared.navigation.AnimatedNavHost
import cz.alvelix.taxi.shared.navigation.composable
import cz.alvelix.taxi.shared.navigation.navigate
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
import org.koin.core.context.GlobalContext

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
            destination = Destinations.CustomerProfile.Overview,
        ) {
            // Back from the overview goes through the parent controller, leaving this nested
            // graph; the other screens pop within navController.
            ProfileInfoScreen(
                viewModel = profileInfoViewModel,
                onNavigateBack = { parentNavController.navigateUp() },
                onEditName = { navController.navigate(Destinations.CustomerProfile.EditName) },
                onEditEmail = { navController.navigate(Destinations.CustomerProfile.EditEmail) },
                onEditFavourite = { id ->
                    navController.navigate(Destinations.CustomerProfile.UpdateFavourite(id))
                },
            )
        }

        composable(
            destination = Destinations.CustomerProfile.EditName,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
        ) {
            // Name and email screens share one ChangeCustomerViewModel instance, so edits on one
            // are visible on the other.
            ChangeNameScreen(
                viewModel = changeCustomerViewModel,
                onNavigateBack = { navController.navigateUp() },
            )
        }

        composable(
            destination = Destinations.CustomerProfile.EditEmail,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
        ) {
            ChangeEmailScreen(
                viewModel = changeCustomerViewModel,
                onNavigateBack = { navController.navigateUp() },
            )
        }

        // The favourite id travels as a navigation argument and is read back from this entry's
        // arguments.
        composable(
            destination = Destinations.CustomerProfile.UpdateFavourite,
            enterTransition = { slideInVerticallyReversed() },
            exitTransition = { slideOutVerticallyReversed() },
        ) { navBackStackEntry ->
            ChooseFavouriteAddressScreen(
                navController = navController,
                favouriteId = Destinations.CustomerProfile.UpdateFavourite.getArgs(
                    navBackStackEntry.arguments
                ),
                viewModel = favouritePlacesViewModel,
            )
        }

        // Registered in this graph so navController here can route to the error dialog.
        errorDialog(navController)
    }
}

@Composable
internal fun ReportScreenViewed() {
    // Resolved from Koin's global root scope, so Koin must already be started before this
    // composes.
    val rootScope = GlobalContext.get().scopeRegistry.rootScope
    // Remembered per root scope so recomposition does not repeat the lookup.
    val analytics = remember(rootScope) { rootScope.get<ProfileAnalytics>() }

    // Keyed on analytics, so the event fires once when this enters composition, not on every
    // recomposition; leaving and re-entering composition reports it again.
    LaunchedEffect(analytics) { analytics.profileScreenOpened() }
}
