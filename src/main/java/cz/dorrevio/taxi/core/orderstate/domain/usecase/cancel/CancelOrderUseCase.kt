/*
 * Sends the CancelOrder gesture to the order state repository. The use case takes no parameters
 * and returns nothing.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

class CancelOrderUseCase(private val repo: OrderStateRepository) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.handleGesture(Gesture.CancelOrder)
    }
}
