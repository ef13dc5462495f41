/*
 * Pays for the current order according to the selected payment method: card and cash go straight
 * to order confirmation, while Google Pay hands off to a gesture that the order state repository
 * processes.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.paying

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ConfirmOrderUseCase
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase

class PayOrderUseCase(
    private val getPaymentMethod: GetSelectedPaymentMethodUseCase,
    private val confirmOrder: ConfirmOrderUseCase,
    private val payWithGooglePay: PayWithGooglePayUseCase
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        // A null selection falls back to cash, so payment still proceeds by confirming the order.
        val pm = getPaymentMethod.invoke() ?: PaymentMethod.MethodCash
        when (pm) {
            is PaymentMethod.MethodCard, PaymentMethod.MethodCash -> confirmOrder.invoke()
            PaymentMethod.MethodApplePay -> throw IllegalStateException("Not supported yet")
            is PaymentMethod.MethodGooglePay -> payWithGooglePay.invoke()
        }
    }
}
