/*
 * Hosts a three-step reporting flow (reason, message, thanks) in a Compose view inside a fragment.
 * ReportingScreen shares one ReportingViewModel across all steps, reading its state for errors and
 * completion and sending intents back. An inner animated nav controller moves between the steps,
 * while the fragment's own nav controller is used only to leave the flow. The thanks step is
 * reached when the state changes, not through a screen callback.
 */
package cz.syrelio.beam.reporting.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.findNavController
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import cz.alvelix.taxi.shared.navigation.AnimatedNavHost
import cz.alvelix.taxi.shared.navigation.composable
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.syrelio.beam.reporting.vm.ReportIntent
import cz.syrelio.beam.reporting.vm.ReportingViewModel
import cz.syrelio.beam.shared.navigation.Destinations
import cz.syrelio.beam.shared.navigation.slideInHorizontallyReversed
import cz.syrelio.beam.shared.navigation.slideOutHorizontallyReversed
import cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog
import org.koin.androidx.compose.koinViewModel

class ReportingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireActivity()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment's, so it ends when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BeloTheme {
                    ReportingScreen(
                    ) {
                        // This is the fragment's outer nav controller, so this call leaves the
                        // whole flow rather than going back one step.
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }
}

@Composable
private fun ReportingScreen(
    navController: NavHostController = rememberAnimatedNavController(),
    viewModel: ReportingViewModel = koinViewModel(),
    navigateUp: () -> Unit
) {
    // The callback asks the view model to clear the error, so the same error is not shown again.
    CollectErrorsAsDialog(error = viewModel.state.error) {
        viewModel.onIntent(ReportIntent.ClearError)
    }

    // Keyed on the view model, this runs once for that instance and does not run again on
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(ReportIntent.Appeared)
    }

    LaunchedEffect(viewModel.state.isDone) {
        if (viewModel.state.isDone) {
            navController.navigate(Destinations.Reporting.Thanks.route)
            // Resetting isDone lets a later true value change the key and start this effect again;
            // without it, a repeated completion would not navigate.
            viewModel.onIntent(ReportIntent.ClearDone)
        }
    }

    AnimatedNavHost(navController, startDestination = Destinations.Reporting.Reason) {
        composable(
            Destinations.Reporting.Reason,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
            popEnterTransition = null
        ) {
            // Back on the first step exits the flow, since there is no earlier inner step.
            ReasonScreen(
                viewModel = viewModel,
                onBackNavigation = navigateUp,
                onNextNavigation = { navController.navigate(Destinations.Reporting.Message.route) },
            )
        }

        composable(
            Destinations.Reporting.Message,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
            popEnterTransition = null
        ) {
            MessageScreen(
                viewModel = viewModel,
                onBackNavigation = { navController.navigateUp() },
            )
        }

        composable(
            Destinations.Reporting.Thanks,
            enterTransition = { slideInHorizontallyReversed() },
            exitTransition = { slideOutHorizontallyReversed() },
            popEnterTransition = null
        ) {
            // Overrides system back so it closes the flow instead of returning to the already
            // submitted message step.
            BackHandler(onBack = navigateUp)

            ThankYouScreen(
                onBackNavigation = navigateUp,
            )
        }
    }
}
