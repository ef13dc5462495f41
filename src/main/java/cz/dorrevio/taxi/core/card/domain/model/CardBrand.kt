/*
 * Closed set of card brands, parsed from a raw brand string.
 */
package cz.dorrevio.taxi.core.card.domain.model

sealed class CardBrand {
    object Visa: CardBrand()
    object MasterCard: CardBrand()
    object Unknown: CardBrand()

    companion object {
        /**
         * The match is exact and case-sensitive. "visa" gives Visa, but "Visa" or "amex" fall to
         * Unknown.
         */
        fun fromString(cardBrandString: String): CardBrand {
            return when (cardBrandString) {
                "visa" -> Visa
                "mastercard" -> MasterCard
                else -> Unknown
            }
        }
    }
}
