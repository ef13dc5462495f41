/*
 * Declares the suspending card operations: listing, deleting by id and fetching a setup token,
 * each wrapped in Result.
 */
package cz.dorrevio.taxi.core.card.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.domain.model.Card

interface CardRepository {
    suspend fun getCards(): Result<List<Card>>
    suspend fun deleteCard(cardId: String): Result<Unit>
    suspend fun getCardSetupToken(): Result<String>
}
