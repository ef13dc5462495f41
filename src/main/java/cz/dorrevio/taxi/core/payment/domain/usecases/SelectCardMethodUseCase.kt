/*
 * Passes a nullable card ID from Params to the repository's selectPaymentMethodCardId; the use
 * case itself is typed to return Unit rather than a Result.
 */
package cz.dorrevio.taxi.core.payment.domain.usecases

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository

class SelectCardMethodUseCase(
    private val repo: PaymentRepository
) : UseCase<SelectCardMethodUseCase.Params, Unit>() {

    data class Params(val cardId: String?)

    override suspend fun doWork(params: Params) {
        repo.selectPaymentMethodCardId(params.cardId)
    }
}
