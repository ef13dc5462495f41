/*
 * Sends the data-free DismissDialog gesture to the order-state repository, the same gesture
 * DismissErrorUseCase sends, so nothing in it names the rating dialog.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

/** Dismisses the rating dialog. */
class DismissRatingUseCase(
    private val repo: OrderStateRepository,
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.handleGesture(Gesture.DismissDialog)
    }
}
