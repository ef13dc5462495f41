/*
 * Forwards the chosen cancel reason and an optional message to the order state repository as a
 * CancelReasonSelected gesture.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

class CancelReasonSelectedUseCase(
    private val repo: OrderStateRepository,
) : UseCase<CancelReasonSelectedUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params) {
        repo.handleGesture(Gesture.CancelReasonSelected(params.reason, params.message))
    }

    /**
     * The message may be null and is passed through unchanged alongside the reason.
     */
    data class Params(val reason: CancelOrderReason, val message: String?)
}
