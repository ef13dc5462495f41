/*
 * Splits order handling into a readable OrderState flow and a single suspending entry point that
 * takes any Gesture.
 */
package cz.dorrevio.taxi.core.orderstate.domain

import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import kotlinx.coroutines.flow.Flow

interface OrderStateRepository {

    suspend fun getOrderState(): Flow<OrderState>

    // input
    suspend fun handleGesture(gesture: Gesture)

}
