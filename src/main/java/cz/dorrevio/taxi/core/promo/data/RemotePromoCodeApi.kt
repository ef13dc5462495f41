package cz.dorrevio.taxi.core.promo.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.promo.data.dto.PromoCodeDto

/**
 * Remote API for promo codes.
 */
interface RemotePromoCodeApi {

    /**
     * Gets all promo codes for current user.
     *
     * @return List of promo codes
     */
    suspend fun getAllPromoCodes(): Result<List<PromoCodeDto>>

    /**
     * Claims a promo code for current user.
     *
     * @param promoCode The promo code name to claim
     * @return The claimed promo code details
     */
    suspend fun claimPromoCode(promoCode: String): Result<PromoCodeDto>
}
