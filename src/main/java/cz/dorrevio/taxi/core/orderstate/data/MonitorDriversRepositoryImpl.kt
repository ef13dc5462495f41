package cz.dorrevio.taxi.core.orderstate.data

import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState

internal fun OrderState.shouldBeStateMonitored(): Boolean {
    // LookingForDriver must stay above the WhileOrder branch, since when takes the first matching
    // branch.
    return when(this) {
        is OrderState.Loading -> false
        is OrderState.SelectingPlaces,
        is OrderState.ComposingRide,
        is OrderState.Error,
        is OrderState.WhileOrder.LookingForDriver,
            -> true
        is OrderState.WhileOrder,
        is OrderState.OrderCanceled,
            -> false
    }
}
