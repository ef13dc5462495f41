/*
 * Passes the chosen PaymentMethod from Params to the repository and returns its Result unchanged,
 * so the caller learns whether selecting succeeded; the base type is UseCaseResult.
 */
package cz.dorrevio.taxi.core.payment.domain.usecases

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod

class SelectPaymentMethodUseCase(
    private val repo: PaymentRepository
) : UseCaseResult<SelectPaymentMethodUseCase.Params, Unit>() {

    data class Params(val paymentMethod: PaymentMethod)

    override suspend fun doWork(params: Params): Result<Unit> {
        return repo.selectPaymentMethod(params.paymentMethod)
    }
}
