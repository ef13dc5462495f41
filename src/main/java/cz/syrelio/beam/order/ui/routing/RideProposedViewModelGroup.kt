/*
 * Declares a view-model group keyed to the ride-composing order state.
 */
package cz.syrelio.beam.order.ui.routing

import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.navigation.ViewModelGroup

/**
 * The predicate accepts only OrderState.ComposingRide.
 */
internal object RideProposedViewModelGroup : ViewModelGroup({
    /**
     * As an is-check, this also accepts any subtype of ComposingRide.
     */
    it is OrderState.ComposingRide
})
