package cz.dorrevio.taxi.core.orderstate.domain.usecase.paying

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase

/**
 * Takes the outcome of the Google Pay flow and either sends a repository gesture or confirms the
 * order, depending on paid.
 */
class ProcessGooglePayResultUseCase(
    private val repo: OrderStateRepository,
    private val confirmOrder: ConfirmOrderUseCase
) : UseCase<ProcessGooglePayResultUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params) {
        if (params.paid) {
            repo.handleGesture(Gesture.CancelGooglePayPayment)
        } else {
            confirmOrder.invoke()
        }
    }

    data class Params(val paid: Boolean)
}
