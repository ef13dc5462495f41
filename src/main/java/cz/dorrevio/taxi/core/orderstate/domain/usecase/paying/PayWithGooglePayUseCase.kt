/*
 * Sends the Google Pay gesture to the order state repository; PayOrderUseCase invokes it when
 * Google Pay is the selected payment method.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.paying

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

class PayWithGooglePayUseCase(private val repo: OrderStateRepository) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.handleGesture(Gesture.PayWithGooglePay)
    }

}
