package cz.syrelio.beam.reporting.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import cz.alvelix.taxi.shared.navigation.AnimatedNavHost
import cz.alvelix.taxi.shared.navigation.composable
import cz.alvelix.taxi.shared.navigation.navigate
import cz.syrelio.beam.reporting.vm.ReportIntent
import cz.syrelio.beam.reporting.vm.ReportingViewModel
import cz.syrelio.beam.shared.navigation.Destinations
import cz.syrelio.beam.shared.navigation.slideInHorizontallyReversed
import cz.syrelio.beam.shared.navigation.slideOutHorizontallyReversed
import cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog
import org.koin.androidx.compose.get

@Composable
private fun ReportingScreen(
    navController: NavHostController = rememberAnimatedNavController(),
    viewModel: ReportingViewModel = get(),
    navigateUp: () -> Unit
) {
    // Dismissing the dialog clears the error so it isn't shown again.
    CollectErrorsAsDialog(state = viewModel.state.error) {
        viewModel.onIntent(ReportIntent.ClearError)
    }

    // Keyed on the view model, so Appeared is sent once per instance, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(ReportIntent.Appeared)
    }

    // Clearing the done flag after navigating lets a later completion change the key and fire
    // again, and keeps a new composition from reopening Thanks while the flag is still true.
    LaunchedEffect(viewModel.state.isDone) {
        if (viewModel.state.isDone) {
            navController.navigate(Destinations.Reporting.Thanks)
            viewModel.onIntent(ReportIntent.ClearDone)
        }
    }

    // All three screens share one view model, so reason and message end up in the same state.
    AnimatedNavHost(navController, startDestination = Destinations.Reporting.Reason) {
        composable(
            Destinations.Reporting.Reason,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
            popEnterTransition = null
        ) {
            ReasonScreen(
                model = viewModel,
                navigateUp = navigateUp,
                navigateToMessage = { navController.navigate(Destinations.Reporting.Message) },
            )
        }

        composable(
            Destinations.Reporting.Message,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
            popEnterTransition = null
        ) {
            MessageScreen(
                model = viewModel,
                onBack = { navController.navigateUp() },
            )
        }

        composable(
            Destinations.Reporting.Thanks,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
            popEnterTransition = null
        ) {
            // On Thanks, back leaves the whole flow instead of returning to the Message screen
            // beneath it.
            BackHandler(onBack = navigateUp)

            ThankYouScreen(
                navigateUp = navigateUp,
            )
        }
    }
}
