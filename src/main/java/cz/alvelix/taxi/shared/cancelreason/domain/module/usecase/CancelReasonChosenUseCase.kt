/*
 * Abstract UseCaseResult contract that takes Params for one order's cancel reason and produces
 * Unit; subclasses supply the work.
 */
package cz.alvelix.taxi.shared.cancelreason.domain.module.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderType

abstract class CancelReasonChosenUseCase :
    UseCaseResult<CancelReasonChosenUseCase.Params, Unit>() {
    /**
     * Only cancelType has a default, MANUAL; message may be null.
     */
    data class Params(
        val orderId: String,
        val cancelReason: CancelOrderReason,
        val message: String?,
        val cancelType: CancelOrderType = CancelOrderType.MANUAL
    )
}
