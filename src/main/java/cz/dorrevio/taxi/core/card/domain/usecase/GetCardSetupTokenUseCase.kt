/*
 * Use case with no parameters that returns the card setup token. This is the clientSecret string
 * extracted by the repository, passed on without further handling.
 */
package cz.dorrevio.taxi.core.card.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.card.domain.CardRepository

class GetCardSetupTokenUseCase(
    private val repository: CardRepository
) : UseCaseResultNoParams<String>() {
    override suspend fun doWork(params: Unit): Result<String> {
        return repository.getCardSetupToken()
    }
}
