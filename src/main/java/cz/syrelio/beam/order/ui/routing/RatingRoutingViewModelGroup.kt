/*
 * Defines a view-model group whose predicate matches only OrderState.WhileOrder.Rating states,
 * used by RatingFlowRouting.
 */
package cz.syrelio.beam.order.ui.routing

import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.navigation.ViewModelGroup

internal object RatingRoutingViewModelGroup : ViewModelGroup({
    it is OrderState.WhileOrder.Rating
})
