package cz.syrelio.beam.payments.presentation.methods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.google.accompanist.navigation.animation.rememberAnimatedNavController

import cz.syrelio.beam.payments.navigation.PaymentNavigator

import org.koin.android.ext.android.inject

class PaymentMethodsFragment : Fragment() {

    private val paymentNavigator: PaymentNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle rather than when the view
        // detaches from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The inner controller is remembered across recompositions. The fragment's own
            // controller is passed alongside it.
            val navController = rememberAnimatedNavController()
            val fragmentNavController = findNavController()
            NavHostWithGraph(navController, fragmentNavController, paymentNavigator)
        }
    }
}
