/*
 * Holds a promo code as kotlinx.serialization decodes it and maps it to the domain PromoCode,
 * converting the currency and type strings and scaling the discount.
 */
package cz.dorrevio.taxi.core.promo.data.dto

import cz.dorrevio.taxi.core.common.domain.model.Currency
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import kotlinx.serialization.Serializable

@Serializable
data class PromoCodeDto(
    val id: String,
    val discount: Long?,
    val currency: String? = null,
    val qty: Long?,
    val type: String,
    val until: Long? = null,
    val used: Long? = null,
    val maxApplicableFare: Long? = null,
    val title: String? = null,
    val description: String? = null
) {

    /**
     * Long division drops the remainder, so a discount of 1250 or 1299 both become 12, while a
     * null discount stays null.
     */
    fun toDomain(): PromoCode {
        return PromoCode(
            id,
            // the API sends the discount in hundredths
            discount ?.let { it / 100 },
            Currency.toValue(currency),
            qty,
            PromoCode.Type.toType(type),
            until,
            used,
            maxApplicableFare,
            title,
            description
        )
    }
}
