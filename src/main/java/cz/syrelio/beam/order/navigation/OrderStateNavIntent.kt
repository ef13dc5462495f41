/*
 * Intents that post a new order state, or lock or unlock a view model group with a caller-supplied
 * lock object.
 */
package cz.syrelio.beam.order.navigation

import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState

sealed interface OrderStateNavIntent : VmIntent {
    data class PostOrderState(val state: OrderState) : OrderStateNavIntent

    data class Lock(val group: ViewModelGroup, val lock: Any) : OrderStateNavIntent

    data class Unlock(val group: ViewModelGroup, val lock: Any) : OrderStateNavIntent
}
