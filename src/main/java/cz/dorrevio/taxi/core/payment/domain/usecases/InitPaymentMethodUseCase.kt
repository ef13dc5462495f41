/*
 * Wraps a list of cards in Params and forwards it to the repository's initSelectedPaymentMethod;
 * that call returns nothing, so no outcome reaches the caller from here.
 */
package cz.dorrevio.taxi.core.payment.domain.usecases

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository

class InitPaymentMethodUseCase(
    private val repo: PaymentRepository
) : UseCase<InitPaymentMethodUseCase.Params, Unit>() {

    data class Params(val cards: List<Card>)

    override suspend fun doWork(params: Params) {
        repo.initSelectedPaymentMethod(params.cards)
    }
}
