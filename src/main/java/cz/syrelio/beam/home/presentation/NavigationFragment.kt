/*
 * Builds the side navigation drawer as a Compose screen hosted in a fragment. onCreateView creates
 * a ComposeView on the host activity and gives NavigationScreen the profile view model, the app
 * version and one callback per menu entry. Each menu callback first tells the activity that a
 * drawer item was clicked, if the activity implements DrawerListener, and then asks MainNavigator
 * to open the matching destination. Sign out instead opens a confirmation dialog and calls
 * HomeViewModel.signOut only when the user confirms.
 */
package cz.syrelio.beam.home.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import cz.dorrevio.taxi.core.base.platform.AppInfoProvider
import cz.syrelio.beam.home.navigation.MainNavigator
import cz.syrelio.beam.home.presentation.vm.HomeViewModel
import cz.syrelio.beam.shared.ui.DrawerListener
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel

class NavigationFragment : Fragment() {

    private val appInfoProvider: AppInfoProvider by inject()
    private val mainNavigator: MainNavigator by inject()
    private val homeViewModel: HomeViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The activity, not the fragment, is the ComposeView's context and the object checked for
        // DrawerListener below.
        val navigationFragmentContext = requireActivity()
        return ComposeView(navigationFragmentContext).apply {
            setContent {
                val context = LocalContext.current
                val customerProfileViewModel = koinViewModel<CustomerProfileViewModel>()
                // Safe cast: if the activity does not implement DrawerListener, menu clicks still
                // navigate but the drawer is not notified.
                val drawerListener = navigationFragmentContext as? DrawerListener
                NavigationScreen(
                    customerProfileViewModel = customerProfileViewModel,
                    version = appInfoProvider.getAppVersion(),
                    onProfileClick = {
                        drawerListener?.onDrawerClicked()
                        mainNavigator.goToProfile()
                    },
                    onRideHistoryClick = {
                        drawerListener?.onDrawerClicked()
                        mainNavigator.goToRideHistory()
                    },
                    onPaymentMethodsClick = {
                        drawerListener?.onDrawerClicked()
                        mainNavigator.goToPaymentMethods()
                    },
                    onPromoCodeClick = {
                        drawerListener?.onDrawerClicked()
                        mainNavigator.goToAddPromoCode()
                    },
                    onFeedbackClick = {
                        drawerListener?.onDrawerClicked()
                        mainNavigator.goToReporting()
                    },
                    onAboutUsClick = {
                        drawerListener?.onDrawerClicked()
                        mainNavigator.goToAboutUs()
                    },
                    onSignOutClick = {
                        showSignOutDialog(context) {
                            // Runs only when the dialog's positive button is pressed; unlike the
                            // menu entries, this path never notifies the drawer listener.
                            homeViewModel.signOut()
                        }
                    }
                )
            }
        }
    }
}
