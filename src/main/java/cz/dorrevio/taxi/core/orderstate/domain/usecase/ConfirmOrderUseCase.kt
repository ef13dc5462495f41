/*
 * Builds an order-confirmation gesture from the selected payment method and hands it to the
 * order-state repository; the currency is always Czk, whatever the method.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.common.domain.model.Currency
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase

class ConfirmOrderUseCase(
    private val repo: OrderStateRepository,
    private val getPaymentMethod: GetSelectedPaymentMethodUseCase,
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        // A null from the payment use case means no method is selected, so cash is used and the
        // gesture always carries a method.
        val method = getPaymentMethod() ?: PaymentMethod.MethodCash
        val gesture = Gesture.ConfirmOrder(
            method,
            Currency.Czk,
            method.toPaymentMethodId(),
        )
        repo.handleGesture(gesture)
    }
}
