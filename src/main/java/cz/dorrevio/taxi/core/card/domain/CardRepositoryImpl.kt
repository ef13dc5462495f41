/*
 * Implements CardRepository on top of RemoteCardApi. It converts card DTOs into domain Card
 * objects and reduces the setup-token response to its clientSecret string. Deletion passes
 * straight through.
 */
package cz.dorrevio.taxi.core.card.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.data.RemoteCardApi
import cz.dorrevio.taxi.core.card.data.dto.CardDto
import cz.dorrevio.taxi.core.card.domain.model.Card

class CardRepositoryImpl(
    private val remote: RemoteCardApi
) : CardRepository {
    override suspend fun getCards(): Result<List<Card>> {
        // Both branches are mapped. An Error keeps its error and also maps its optional data, so a
        // null payload stays null and a present list arrives as Cards.
        return when (val result = remote.getAllCustomerCards()) {
            is Result.Success -> Result.Success(result.data.map(CardDto::toDomain))
            is Result.Error -> Result.Error(error = result.error, data = result.data?.map(CardDto::toDomain))
        }
    }

    override suspend fun deleteCard(cardId: String): Result<Unit> {
        return remote.deleteCard(cardId)
    }

    override suspend fun getCardSetupToken(): Result<String> {
        // Only clientSecret is kept from the response, in the Success branch and in the Error
        // branch alike.
        return when (val result = remote.getCardSetupToken()) {
            is Result.Success -> Result.Success(result.data.clientSecret)
            is Result.Error -> Result.Error(error = result.error, data = result.data?.clientSecret)
        }
    }
}
