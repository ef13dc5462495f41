/*
 * Sends the Reset gesture to the order state repository. It takes no parameters and leaves the
 * effect of the reset to the repository.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

class ResetOrderStateRepositoryUseCase(private val repo: OrderStateRepository) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.handleGesture(Gesture.Reset)
    }
}
