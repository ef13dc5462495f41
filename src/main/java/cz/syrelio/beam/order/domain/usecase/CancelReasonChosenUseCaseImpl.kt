/*
 * Bridges the shared cancel-reason chooser to the order-state layer. It forwards the reason and
 * message to CancelReasonSelectedUseCase, discards that call's result and returns success.
 */
package cz.syrelio.beam.order.domain.usecase

import cz.alvelix.taxi.shared.cancelreason.domain.module.usecase.CancelReasonChosenUseCase
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelReasonSelectedUseCase

class CancelReasonChosenUseCaseImpl(
    private val selectCancelReason: CancelReasonSelectedUseCase
) : CancelReasonChosenUseCase() {
    override suspend fun doWork(params: CancelReasonChosenUseCase.Params): Result<Unit> {
        selectCancelReason(CancelReasonSelectedUseCase.Params(
            params.cancelReason,
            params.message
        ))

        return Result.Success(Unit)
    }
}
