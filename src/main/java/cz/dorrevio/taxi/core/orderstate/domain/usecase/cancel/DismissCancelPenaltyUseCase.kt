/*
 * Forwards the answer to a cancel penalty to the order state repository as a ResolveCancelPenalty
 * gesture.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

class DismissCancelPenaltyUseCase(
    private val repo: OrderStateRepository,
) : UseCase<DismissCancelPenaltyUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params) {
        repo.handleGesture(Gesture.ResolveCancelPenalty(params.accepted))
    }

    /**
     * The accepted value is passed through as is, so true and false both go through the same
     * gesture.
     */
    data class Params(val accepted: Boolean)
}
