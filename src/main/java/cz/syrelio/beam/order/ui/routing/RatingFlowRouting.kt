/*
 * Shows a rating form and then a confirmation screen for an order in the rating state. A saveable
 * nullable flag picks the screen: null at first, true after a one-time effect, and false once the
 * rating screen's callback fires. The sent screen then reports completion through onDone.
 */
package cz.syrelio.beam.order.ui.routing

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import cz.alvelix.taxi.shared.ui.vm.FinishFlowViewModel
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.navigation.WithOrderStateViewModelStore
import cz.syrelio.beam.order.ui.screens.RatingScreen
import cz.syrelio.beam.order.ui.screens.RatingSentScreen
import cz.syrelio.beam.order.ui.vm.RatingViewModel
import org.koin.compose.koinInject

@Composable
internal fun RatingFlowRouting(
    state: OrderState.WhileOrder.Rating,
    model: RatingViewModel = koinInject(),
    onDone: () -> Unit
) = WithOrderStateViewModelStore(state, RatingRoutingViewModelGroup) {
    // Saveable, so after recreation a sent rating keeps showing the confirmation instead of the
    // form.
    val isRating = rememberSaveable { mutableStateOf<Boolean?>(null) }

    LaunchedEffect(Unit) {
        // The null check stops a restored false from being reset to true.
        if (isRating.value == null) isRating.value = true
    }

    AnimatedContent(isRating.value, transitionSpec = {
        slideInHorizontally { it } with slideOutHorizontally { -it }
    }) { value ->
        when (value) {
            true -> RatingScreen(model, state.order.id) {
                isRating.value = false
            }

            false -> {
                val finishVM = koinInject<FinishFlowViewModel>()
                RatingSentScreen(finishVM, onDone)
            }

            else -> Unit
        }
    }
}
