/*
 * Drives the place-selection part of the order flow for a SelectingPlaces order state. It gets
 * search, starting and controls view models inside an order-state view model store, then picks
 * what to show from orderState.stage. None of the callbacks here change the stage directly. Each
 * one sends a MoveToStage intent to the search view model, and the screen follows whatever stage
 * orderState then carries. The caller hears the height of the bottom content through
 * onContentHeight, which is reset to 0.dp in the stages that have no bottom sheet.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.AnimatedAppearance
import cz.alvelix.taxi.shared.ui.components.tapTutorial.rememberTapTutorialState
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage
import cz.syrelio.beam.map.presentation.vm.MapManagementViewModel
import cz.syrelio.beam.order.navigation.WithOrderStateViewModelStore
import cz.syrelio.beam.order.ui.bottomsheets.StartingSheet
import cz.syrelio.beam.order.ui.components.FeedbackTapTutorialContent
import cz.syrelio.beam.order.ui.components.OnScreenControlsLayout
import cz.syrelio.beam.order.ui.vm.ControlsEvents
import cz.syrelio.beam.order.ui.vm.ControlsIntent
import cz.syrelio.beam.order.ui.vm.ControlsViewModel
import cz.syrelio.beam.order.ui.vm.StartingViewModel
import cz.syrelio.beam.pickup.ui.PickPointScreen
import cz.syrelio.beam.pickup.ui.SearchScreen
import cz.syrelio.beam.pickup.vm.SearchIntent
import cz.syrelio.beam.pickup.vm.SearchViewModel
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun RouteSelectionRouting(
    orderState: OrderState.SelectingPlaces,
    customerViewModel: CustomerProfileViewModel,
    mapManagementViewModel: MapManagementViewModel,
    onContentHeight: (Dp) -> Unit,
    goToPromo: () -> Unit,
    onMenu: () -> Unit,
    onLocation: () -> Unit,
    onFeedback: () -> Unit,
    onUpdateFavouriteAddressRequest: (Int) -> Unit
) {
    // The three koinViewModel calls sit inside this block, so they resolve against the view model
    // store it provides for this order state and RouteSectionViewModelGroup.
    WithOrderStateViewModelStore(orderState, RouteSectionViewModelGroup) {
        val searchViewModel = koinViewModel<SearchViewModel>()
        val startingViewModel = koinViewModel<StartingViewModel>()
        val controlsViewModel = koinViewModel<ControlsViewModel>()

        // Inform view model about relevant events
        LaunchedEffect(orderState, controlsViewModel) {
            // Because orderState is a key, ViewDidAppear is sent again whenever a new
            // SelectingPlaces value arrives, for example on a stage change, not only on first
            // composition.
            controlsViewModel.onIntent(ControlsIntent.ViewDidAppear)
        }
        // The tutorial state and its single step are passed to OnScreenControlsLayout, and the
        // same step is shown when the controls view model asks for it.
        val tooltipState = rememberTapTutorialState()
        val swipeUpTooltip = tooltipState.rememberStep { FeedbackTapTutorialContent() }
        LaunchedEffect(controlsViewModel) {
            // Collection lasts as long as this controlsViewModel instance. ShowTutorial displays
            // the feedback step, and every other event is ignored here.
            controlsViewModel.events.collect {
                when (it) {
                    is ControlsEvents.ShowTutorial -> {
                        swipeUpTooltip.show()
                    }

                    else -> Unit
                }
            }
        }
        // Keyed only on the view model, so Appeared is sent once per SearchViewModel instance,
        // unlike ViewDidAppear above.
        LaunchedEffect(searchViewModel) {
            searchViewModel.onIntent(SearchIntent.Appeared)
        }

        when (orderState.stage) {
            SearchStage.FAVOURITE -> {
                OnScreenControlsLayout(
                    feedbackTutorialState = tooltipState,
                    feedbackTutorialStep = swipeUpTooltip,
                    onContentHeight = onContentHeight,
                    modifier = Modifier.fillMaxSize(),
                    onMenu = onMenu,
                    onFeedback = onFeedback,
                    onLocation = onLocation
                ) {
                    AnimatedAppearance(
                        enter = slideInVertically { height -> height },
                        exit = slideOutVertically { height -> height }
                    ) {
                        // Opening search and choosing a favourite both go through the search view
                        // model. Changing a favourite's address is handed straight to the caller
                        // with its Int argument.
                        StartingSheet(
                            viewModel = startingViewModel,
                            customerProfileViewModel = customerViewModel,
                            onSelectPromo = goToPromo,
                            onSearch = {
                                searchViewModel.onIntent(SearchIntent.MoveToStage(SearchStage.SEARCH))
                            },
                            onFavouriteLocationSelected = {
                                searchViewModel.onIntent(
                                    SearchIntent.FavouriteSelected(
                                        it
                                    )
                                )
                            },
                            onChangeAddress = onUpdateFavouriteAddressRequest
                        )
                    }
                }
            }

            SearchStage.SEARCH -> {
                // This branch draws nothing itself. Entering it reports a content height of 0.dp,
                // and the effect runs again on each re-entry because leaving the branch disposes
                // it.
                LaunchedEffect(Unit) {
                    onContentHeight(0.dp)
                }
            }

            SearchStage.PICK_POINT -> {
                LaunchedEffect(Unit) {
                    onContentHeight(0.dp)
                }
                // While picking a point, system back returns to the SEARCH stage instead of
                // leaving the flow.
                BackHandler {
                    searchViewModel.onIntent(SearchIntent.MoveToStage(SearchStage.SEARCH))
                }
                // On confirm, the map centre is read at tap time and sent as the pin position, and
                // only then is the stage moved back to SEARCH.
                PickPointScreen(
                    onPlaceSelected = {
                        searchViewModel.onIntent(SearchIntent.PinPositionSelected(mapManagementViewModel.state.mapCenter))
                        searchViewModel.onIntent(SearchIntent.MoveToStage(SearchStage.SEARCH))
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // Kept outside the when so that, when the stage leaves SEARCH, the search screen stays
        // composed long enough to slide out to the right by its full width instead of vanishing at
        // once.
        AnimatedVisibility(
            visible = orderState.stage == SearchStage.SEARCH,
            enter = slideInHorizontally { width -> width },
            exit = slideOutHorizontally { width -> width }
        ) {
            // From search, back leads to FAVOURITE and choosing to pick on the map leads to
            // PICK_POINT.
            SearchScreen(
                onGoToPickPoint = {
                    searchViewModel.onIntent(SearchIntent.MoveToStage(SearchStage.PICK_POINT))
                },

                onGoBack = {
                    searchViewModel.onIntent(SearchIntent.MoveToStage(SearchStage.FAVOURITE))
                },
                modifier = Modifier.fillMaxSize(),
                viewModel = searchViewModel
            )
        }
    }
}
