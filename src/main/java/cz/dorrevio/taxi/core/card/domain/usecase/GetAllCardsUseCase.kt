/*
 * Use case with no parameters that returns the repository's card-list Result as it is, including
 * any data carried by an Error.
 */
package cz.dorrevio.taxi.core.card.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.card.domain.CardRepository
import cz.dorrevio.taxi.core.card.domain.model.Card

class GetAllCardsUseCase(
    private val repository: CardRepository
) : UseCaseResultNoParams<List<Card>>() {
    override suspend fun doWork(params: Unit): Result<List<Card>> {
        return repository.getCards()
    }
}
