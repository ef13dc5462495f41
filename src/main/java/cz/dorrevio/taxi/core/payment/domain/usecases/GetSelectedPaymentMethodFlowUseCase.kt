/*
 * Hands callers the repository's StateFlow of the selected payment method unchanged, so they can
 * keep observing later selections; its current value may be null.
 */
package cz.dorrevio.taxi.core.payment.domain.usecases

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import kotlinx.coroutines.flow.StateFlow

class GetSelectedPaymentMethodFlowUseCase(
    private val repo: PaymentRepository
) : UseCaseNoParams<StateFlow<PaymentMethod?>>() {
    override suspend fun doWork(params: Unit): StateFlow<PaymentMethod?> {
        return repo.getSelectedPaymentMethod();
    }
}
