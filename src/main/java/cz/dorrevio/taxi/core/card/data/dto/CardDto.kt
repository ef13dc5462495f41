package cz.dorrevio.taxi.core.card.data.dto

import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.card.domain.model.CardBrand
import kotlinx.serialization.Serializable

@Serializable
data class CardDto(
    val id: String,
    val brand: String,
    val lastFour: String,
    val expMonth: Int,
    val expYear: Int,
    val selected: Boolean,
) {
    /**
     * Only brand changes, parsed by CardBrand.fromString; every other field passes through as
     * received.
     */
    fun toDomain(): Card = Card(
        id = id,
        brand = CardBrand.fromString(brand),
        lastFour = lastFour,
        expMonth = expMonth,
        expYear = expYear,
        selected = selected,
    )
}
