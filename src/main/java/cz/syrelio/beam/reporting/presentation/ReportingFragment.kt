package cz.syrelio.beam.reporting.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import cz.alvelix.taxi.shared.ui.style.BeloTheme

class ReportingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireActivity()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // follows the fragment's view rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BeloTheme {
                    ReportingScreen(
                    ) {
                        // This resolves the NavController from the ComposeView's hierarchy and
                        // pops this destination when the screen's back action fires.
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }
}
