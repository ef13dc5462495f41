/*
 * Hosts the promo code input screen in a fragment by returning a Compose view instead of an
 * inflated layout. Back clicks pop the navigation back stack, while the screen's promo action is
 * passed to an injected navigator.
 */
package cz.syrelio.beam.payments.presentation.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import cz.syrelio.beam.payments.navigation.PromoCodeNavigator
import cz.syrelio.beam.payments.presentation.promo.components.PromoCodeInputScreen

import org.koin.android.ext.android.inject

class PromoCodeFragment : Fragment() {

    /**
     * Koin resolves this lazily on first access, which happens only when the promo callback runs.
     */
    private val navigator: PromoCodeNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // composition does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Inside apply, this is the ComposeView, so findNavController looks up the
                // controller through the view hierarchy and works only while the view is attached.
                PromoCodeInputScreen(
                    onClickBack = { this.findNavController().popBackStack() },
                    onClickFromPromo = {
                        navigator.goBackFromPromo()
                    }
                )
            }
        }
    }
}
