/*
 * Reads a one-time snapshot of the selected payment method. first() on a StateFlow returns its
 * current value at once without waiting, and that value may be null.
 */
package cz.dorrevio.taxi.core.payment.domain.usecases

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import kotlinx.coroutines.flow.first

class GetSelectedPaymentMethodUseCase(
    private val repo: PaymentRepository
) : UseCaseNoParams<PaymentMethod?>() {
    override suspend fun doWork(params: Unit): PaymentMethod? {
        return repo.getSelectedPaymentMethod().first();
    }
}
