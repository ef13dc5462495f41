package cz.dorrevio.taxi.core.promo.domain.model

import cz.dorrevio.taxi.core.common.domain.model.Currency

import kotlinx.datetime.Clock

/**
 * Domain model for promo codes
 */
data class PromoCode(
    val id: String,
    val discount: Long?,
    val currency: Currency?,
    val qty: Long?,
    val type: Type,
    val until: Long?,
    val used: Long?,
    val maxApplicableFare: Long?,
    val title: String?,
    val description: String?
) {
    /**
     * Check if the promo code has expired; a code without an end date counts as expired
     */
    val isExpired: Boolean
        get() = until == null || until < Clock.System.now().toEpochMilliseconds()

    /**
     * Check if the promo code has been used or has no remaining quantity
     */
    val isUsed: Boolean
        get() = used != null || qty == 0L

    /**
     * Type of the promo code
     */
    enum class Type(val value: String) {
        /**
         * value is the exact uppercase string that toType compares against.
         */
        Percentage("PERCENTAGE"),
        Absolute("ABSOLUTE"),
        Fixed("FIXED");

        companion object {
            /**
             * Matching uppercases the input, so "percentage" gives Percentage; null or an unknown
             * value such as "bogus" falls back to Absolute.
             */
            fun toType(value: String?) =
                entries.firstOrNull { it.value == value?.uppercase() } ?: Absolute
        }
    }
}
