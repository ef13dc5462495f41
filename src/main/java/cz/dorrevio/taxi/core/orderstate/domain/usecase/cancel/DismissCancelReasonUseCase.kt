/*
 * Sends a single dismiss-dialog gesture to the order state repository; any resulting state change
 * happens there, not in this use case.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

class DismissCancelReasonUseCase(private val repo: OrderStateRepository) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.handleGesture(Gesture.DismissDialog)
    }

}
