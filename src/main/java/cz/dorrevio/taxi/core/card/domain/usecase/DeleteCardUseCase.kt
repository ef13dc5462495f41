/*
 * Use case that deletes one card. It takes the card id as its String parameter and returns the
 * repository's Result unchanged.
 */
package cz.dorrevio.taxi.core.card.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.card.domain.CardRepository

class DeleteCardUseCase(private val repository: CardRepository) : UseCaseResult<String, Unit>() {
    override suspend fun doWork(params: String): Result<Unit> {
        return repository.deleteCard(params)
    }
}
