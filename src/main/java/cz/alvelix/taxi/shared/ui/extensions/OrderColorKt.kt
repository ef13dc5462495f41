/*
 * Maps an order state to a string resource for its label and to an optional color resource for its
 * tint. Both whens are exhaustive over Order.State, so any new state needs an entry in each.
 */
package cz.alvelix.taxi.shared.ui.extensions

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.order.domain.model.Order

@StringRes
fun Order.State.stateToText(): Int {
    // All five active states share one in-progress label, and UNKNOWN is labelled as a system
    // cancellation.
    return when (this) {
        Order.State.DRIVER_WAIT,
        Order.State.DRIVER_CONFIRM,
        Order.State.DRIVER_MEETUP,
        Order.State.CUSTOMER_WAIT,
        Order.State.IN_PROGRESS -> R.string.order_state_in_progress
        Order.State.COMPLETED -> R.string.order_state_completed
        Order.State.CUSTOMER_CANCELLED -> R.string.driver_order_state_customer_cancelled
        Order.State.DRIVER_CANCELLED -> R.string.driver_order_state_driver_cancelled
        Order.State.SYSTEM_CANCELLED,
        Order.State.UNKNOWN -> R.string.order_state_system_cancelled
    }
}

@ColorRes
fun Order.State.stateToColor(): Int? {
    // Null means active orders get no special color, so callers must choose their own default.
    return when (this) {
        Order.State.DRIVER_WAIT,
        Order.State.DRIVER_CONFIRM,
        Order.State.DRIVER_MEETUP,
        Order.State.CUSTOMER_WAIT,
        Order.State.IN_PROGRESS -> null
        Order.State.COMPLETED -> R.color.orderColorPositive
        Order.State.CUSTOMER_CANCELLED,
        Order.State.DRIVER_CANCELLED,
        Order.State.SYSTEM_CANCELLED,
        Order.State.UNKNOWN -> R.color.orderColorNegative
    }
}
