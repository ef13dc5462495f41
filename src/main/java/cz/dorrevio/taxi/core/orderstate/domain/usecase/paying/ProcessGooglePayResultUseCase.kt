package cz.dorrevio.taxi.core.orderstate.domain.usecase.paying

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase

/**
 * Takes the outcome of the Google Pay flow: confirms the order when paid, otherwise cancels the
 * Google Pay payment.
 */
class ProcessGooglePayResultUseCase(
    private val repo: OrderStateRepository,
    private val confirmOrder: ConfirmOrderUseCase
) : UseCase<ProcessGooglePayResultUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params) {
        if (params.paid) {
            confirmOrder.invoke()
        } else {
            repo.handleGesture(Gesture.CancelGooglePayPayment)
        }
    }

    data class Params(val paid: Boolean)
}
