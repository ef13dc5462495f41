/*
 * Declares suspendable card operations (listing, deleting by id and fetching a setup token), each
 * returning a Result instead of throwing.
 */
package cz.dorrevio.taxi.core.card.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.card.data.dto.CardDto
import cz.dorrevio.taxi.core.card.data.dto.SetupTokenDto

interface RemoteCardApi {
    suspend fun getAllCustomerCards(): Result<List<CardDto>>

    suspend fun deleteCard(cardId: String): Result<Unit>

    suspend fun getCardSetupToken(): Result<SetupTokenDto>
}
