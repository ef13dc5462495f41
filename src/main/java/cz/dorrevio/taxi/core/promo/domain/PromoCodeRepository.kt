/*
 * Declares the operations for claiming promo codes, listing the usable ones, and saving, observing
 * and reading back the one promo code the user has selected.
 */
package cz.dorrevio.taxi.core.promo.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

import kotlinx.coroutines.flow.Flow

interface PromoCodeRepository {
    suspend fun claimPromoCode(promoCode: String): Result<PromoCode>
    suspend fun getActivePromoCodes() : Result<List<PromoCode>>
    suspend fun selectPromoCode(promo: PromoCode?)
    suspend fun selectedPromoCodeFlow() : Flow<PromoCode?>
    suspend fun selectedPromoCode(): PromoCode?
}
