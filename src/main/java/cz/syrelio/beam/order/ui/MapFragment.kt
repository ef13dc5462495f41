/*
 * Hosts the order screen as a Compose view. A stateful map sits underneath and the order routing
 * UI is layered on top. Several Koin view models drive it: the map and analytics models are shared
 * at activity scope, and the rest belong to this fragment. The master model's order state feeds
 * both the map and the routing. The routing reports its content height back, which becomes the
 * map's logo padding and triggers a camera re-fit. Pressing back sends the whole task to the
 * background instead of leaving the screen.
 */
package cz.syrelio.beam.order.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.syrelio.beam.map.presentation.vm.MapManagementIntent
import cz.syrelio.beam.map.presentation.vm.MapManagementViewModel
import cz.syrelio.beam.order.navigation.MapNavigator
import cz.syrelio.beam.order.ui.components.StatedMap
import cz.syrelio.beam.order.ui.dialog.AddCardDialog
import cz.syrelio.beam.order.ui.dialog.LocationPermissionDialog
import cz.syrelio.beam.order.ui.routing.RootRouting
import cz.syrelio.beam.order.ui.vm.ActionsIntent
import cz.syrelio.beam.order.ui.vm.ActionsViewModel
import cz.syrelio.beam.order.ui.vm.AnalyticsIntent
import cz.syrelio.beam.order.ui.vm.AnalyticsViewModel
import cz.syrelio.beam.order.ui.vm.MasterIntent
import cz.syrelio.beam.order.ui.vm.MasterViewModel
import cz.syrelio.beam.shared.googlepay.presentation.vm.GooglePayViewModel
import cz.syrelio.beam.shared.googlepay.util.initGooglePay
import cz.syrelio.beam.shared.ui.DrawerListener
import cz.syrelio.beam.shared.ui.components.CollectErrorsAsDialog
import cz.syrelio.beam.shared.ui.vm.CustomerProfileIntent
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MapFragment : Fragment() {

    private val masterViewModel by viewModel<MasterViewModel>()
    private val actionsViewModel by viewModel<ActionsViewModel>()
    private val customerViewModel by viewModel<CustomerProfileViewModel>()
    /**
     * Activity-scoped, so other fragments of the same activity get this same instance and its map
     * state.
     */
    private val mapManagementViewModel by activityViewModel<MapManagementViewModel>()
    private val googlePayViewModel by viewModel<GooglePayViewModel>()
    private val analyticsViewModel by activityViewModel<AnalyticsViewModel>()
    private val navigator by inject<MapNavigator>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Captured once and reused for the drawer toggle, the routing and the back handler.
        val activity = requireActivity()
        (activity as? DrawerListener)?.setIsDrawerSwipeEnabled(true)

        // Created in onCreateView, outside setContent, so recomposition never creates it again;
        // the same launcher is passed down to the routing.
        val googlePayLauncher = initGooglePay(googlePayViewModel)

        return ComposeView(requireContext()).apply {
            setContent {
                BeloTheme {
                    // Dismissing the dialog sends ClearError, which clears the customer error so
                    // the dialog does not reappear on the next recomposition.
                    CollectErrorsAsDialog(
                        customerViewModel.state.error
                    ) { customerViewModel.onIntent(CustomerProfileIntent.ClearError) }

                    Box(modifier = Modifier.fillMaxSize()) {
                        // Each effect is keyed on its view model instance, so Appeared is sent
                        // once when the content enters composition, not on every recomposition.
                        LaunchedEffect(masterViewModel) { masterViewModel.onIntent(MasterIntent.Appeared) }
                        LaunchedEffect(customerViewModel) { customerViewModel.onIntent(CustomerProfileIntent.Appeared) }
                        LaunchedEffect(mapManagementViewModel) { mapManagementViewModel.onIntent(MapManagementIntent.Appeared) }
                        LaunchedEffect(analyticsViewModel) { analyticsViewModel.onIntent(AnalyticsIntent.Appeared) }

                        val masterState = masterViewModel.state
                        val mapState = mapManagementViewModel.state
                        // Stays at 0.dp until RootRouting reports its content height through
                        // onContentHeight.
                        var googleLogoPadding by remember { mutableStateOf(0.dp) }
                        // Once the bottom content reports a non-zero padding, the map has to re-fit its camera
                        LaunchedEffect(googleLogoPadding) {
                            // The initial 0.dp sends nothing. A report of, say, 120.dp restarts
                            // the effect with the new key and sends MapResized, and each later
                            // non-zero change sends it again.
                            if (googleLogoPadding != 0.dp) {
                                mapManagementViewModel.onIntent(MapManagementIntent.MapResized)
                            }
                        }

                        // Drawn first and sized to the Box, so it sits behind the routing UI that
                        // follows.
                        StatedMap(
                            mapState = mapState,
                            orderState = masterState.orderState,
                            drivers = masterState.driversToShow,
                            googleLogoPadding = googleLogoPadding,
                            onWaypointClick = { actionsViewModel.onIntent(ActionsIntent.WaypointClicked) },
                            onMapLoaded = { mapManagementViewModel.onIntent(MapManagementIntent.MapLoaded) },
                            modifier = Modifier.matchParentSize(),
                        )

                        // Drawn after the map so it layers above it. It receives only orderState
                        // from the master state, while the map also gets the drivers.
                        RootRouting(
                            state = masterState.orderState,
                            actionsViewModel = actionsViewModel,
                            customerViewModel = customerViewModel,
                            mapManagementViewModel = mapManagementViewModel,
                            googlePayViewModel = googlePayViewModel,
                            googlePayLauncher = googlePayLauncher,
                            onContentHeight = { googleLogoPadding = it },
                            activity = activity,
                        )
                    }

                    LocationPermissionDialog()
                    // Opens payment methods through the navigator when the user chooses to add a
                    // card.
                    AddCardDialog(masterViewModel, navigator::goToPaymentMethods)

                    // Moves the task to the background instead of popping this fragment or
                    // finishing the activity.
                    BackHandler {
                        activity.moveTaskToBack(true)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the first one, so Reappeared is sent each time the screen
        // returns to the foreground, unlike the one-off Appeared.
        customerViewModel.onIntent(CustomerProfileIntent.Reappeared)
    }
}
