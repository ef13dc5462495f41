/*
 * Shows the about screen inside a fragment by building a ComposeView in onCreateView. Its content
 * wires the screen's back action to popping the navigation back stack, and its three link actions
 * to openPageUrlString with page URLs from BeamConstants.
 */
package cz.syrelio.beam.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import cz.syrelio.beam.settings.ui.AboutUsScreen
import cz.syrelio.beam.shared.BeamConstants
import cz.syrelio.beam.shared.extension.openPageUrlString

class AboutUsFragments : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the fragment's view rather than to the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AboutUsScreen(
                onNavigateBack = { this@apply.findNavController().popBackStack() },
                onBeDriverClick = { openPageUrlString(BeamConstants.BE_DRIVER_URL) },
                onTermsAndConditionsClick = { openPageUrlString(BeamConstants.TERMS_CONDITIONS_URL) },
                onPrivacyAndPolicyClick = { openPageUrlString(BeamConstants.PRIVACY_POLICY_URL) },
            )
        }
    }
}
