/*
 * Supported currencies, each paired with its code string.
 */
package cz.dorrevio.taxi.core.common.domain.model

enum class Currency(
    val value: String
) {
    Czk(value = "CZK"), ;

    companion object {
        /**
         * Upper-cases the input before matching, so "czk" gives Czk; null or unknown codes also
         * fall back to Czk.
         */
        fun toValue(value: String?): Currency =
            Currency.values().firstOrNull { it.value == value?.uppercase() } ?: Currency.Czk
    }
}
