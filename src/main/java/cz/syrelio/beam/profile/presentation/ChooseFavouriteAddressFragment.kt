/*
 * Hosts a Compose screen for choosing a favourite address, passing it the navigation controller,
 * the index from the navigation arguments and a fragment-scoped view model. Errors emitted by that
 * view model are shown as dialogs only while the view is at least started. On first composition it
 * sends a MayBeInvalid intent to the activity-scoped customer profile view model.
 */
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
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.alvelix.taxi.shared.ui.dialog.showErrorDialog
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.syrelio.beam.profile.vm.FavouritePlacesViewModel
import cz.syrelio.beam.shared.ui.vm.CustomerProfileIntent
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChooseFavouriteAddressFragment : Fragment() {

    /**
     * Scoped to the activity, so this instance outlives the fragment and is shared with other
     * fragments of the same activity that request it this way.
     */
    private val customerProfileViewModel: CustomerProfileViewModel by activityViewModel()
    private val viewModel: FavouritePlacesViewModel by viewModel()
    private val args by navArgs<ChooseFavouriteAddressFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tied to this view, so a recreated view does not add a second collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errors.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { errorResult ->
                showErrorDialog(errorResult)
            }
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, matching the
            // view-scoped error collector rather than the fragment's longer lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The key is a stable instance, so the intent is sent once per composition, which
                // means again each time the view is recreated.
                LaunchedEffect(customerProfileViewModel) {
                    customerProfileViewModel.onIntent(CustomerProfileIntent.MayBeInvalid)
                }

                BeloTheme {
                    Surface {
                        ChooseFavouriteAddressScreen(
                            navController = findNavController(),
                            index = args.index,
                            viewModel = viewModel,
                        )
                    }
                }
            }
        }
    }
}
