/*
 * Declares the store for the selected payment method: callers observe it as a StateFlow whose
 * value may be null, change it with two setters that return Result, or seed it from a card list.
 */
package cz.dorrevio.taxi.core.payment.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import kotlinx.coroutines.flow.StateFlow

interface PaymentRepository {
    suspend fun getSelectedPaymentMethod(): StateFlow<PaymentMethod?>

    suspend fun selectPaymentMethod(paymentMethod: PaymentMethod): Result<Unit>
    suspend fun selectPaymentMethodCardId(cardId: String?): Result<Unit>

    suspend fun initSelectedPaymentMethod(fromCards: List<Card>)
}
