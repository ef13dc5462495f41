/*
 * Sends the DismissDialog gesture to the order-state repository; the gesture carries no data, so
 * it is the same one DismissRatingUseCase sends.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

/** Dismisses the error dialog. */
class DismissErrorUseCase(
    private val repo: OrderStateRepository,
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.handleGesture(Gesture.DismissDialog)
    }
}
