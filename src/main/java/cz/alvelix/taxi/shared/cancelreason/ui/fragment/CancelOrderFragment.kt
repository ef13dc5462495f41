/*
 * Hosts the order-cancellation screen as Compose UI inside a fragment. The navigation arguments
 * supply an order id, state and source, which are converted and passed to a Koin-built
 * CancelReasonViewModel. The screen's back callback pops the back stack to the destination named
 * in the same arguments.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.cancelreason.ui.screen.CancelOrderScreen
import cz.alvelix.taxi.shared.cancelreason.ui.vm.CancelReasonViewModel
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.dorrevio.taxi.core.order.domain.model.Order
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CancelOrderFragment : Fragment() {

    private val args by navArgs<CancelOrderFragmentArgs>()

    /**
     * Koin resolves the view model lazily with these three values as constructor parameters, so
     * args is first read when composition touches viewModel.
     */
    private val viewModel: CancelReasonViewModel by viewModel {
        parametersOf(
            args.orderId,
            Order.State.toState(args.orderState),
            AppSource.toSource(args.source),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down when the view is destroyed rather than when the ComposeView detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BeloTheme {
                    CancelOrderScreen(viewModel, this@CancelOrderFragment::goBack)
                }
            }
        }

    private fun goBack() {
        findNavController().popBackStack(args.popDestination, false)
    }
}
