/*
 * Domain view of a saved card, as built by the repository's DTO mapping.
 */
package cz.dorrevio.taxi.core.card.domain.model

data class Card(
    val id: String,
    val brand: CardBrand,
    val lastFour: String,
    val expMonth: Int,
    val expYear: Int,
    val selected: Boolean
)
