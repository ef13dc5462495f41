/*
 * Implements the promo-code repository by mapping remote results to domain models and storing only
 * the selected code's id in key-value settings. Each read of the selection fetches the active
 * codes again and looks the id up among them, so a selected code that has expired, been used or is
 * no longer returned reads back as null.
 */
package cz.dorrevio.taxi.core.promo.domain

import com.russhwolf.settings.Settings
import com.russhwolf.settings.coroutines.FlowSettings

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.promo.data.RemotePromoCodeApi
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PromoCodeRepositoryImpl (
    private val remote: RemotePromoCodeApi,
    private val settings: Settings,
    private val flowSettings: FlowSettings
) : PromoCodeRepository {


    override suspend fun claimPromoCode(promoCode: String): Result<PromoCode> {
        return when (val result = remote.claimPromoCode(promoCode)) {
            is Result.Success -> Result.Success(data = result.data.toDomain())
            is Result.Error -> Result.Error(error = result.error, data = result.data?.toDomain())
        }
    }

    override suspend fun getActivePromoCodes(): Result<List<PromoCode>> {
        return when (val result = remote.getAllPromoCodes()) {
            is Result.Success -> {
                val resultList = result.data.map { it.toDomain() }
                    .filter {
                        // Both branches apply this filter, so partial data that comes with an
                        // error also leaves out expired or used codes.
                        !it.isExpired && !it.isUsed
                    }
                Result.Success(data = resultList)
            }
            is Result.Error ->
                Result.Error(
                    error = result.error,
                    data = result.data?.map { it.toDomain() }
                        ?.filter {
                            !it.isExpired && !it.isUsed
                        }
                )
        }
    }

    override suspend fun selectedPromoCodeFlow(): Flow<PromoCode?> {
        // Each id this flow yields is resolved by a new remote fetch. A missing key yields the
        // empty default, which resolves to null.
        return flowSettings.getStringFlow(SELECTED_PROMO_CODE_ID_ARG, "")
            .map { getPromoCodeById(it) }
    }

    override suspend fun selectedPromoCode(): PromoCode? {
        val promoCodeId = settings.getString(SELECTED_PROMO_CODE_ID_ARG, "")
        return getPromoCodeById(promoCodeId)
    }

    private suspend fun getPromoCodeById(promoId: String): PromoCode? {
        // An error with no data becomes an empty list, so the lookup returns null instead of
        // failing. The fetch still runs when promoId is empty.
        val activatedPromoCodes = getActivePromoCodes().getOrNull() ?: emptyList()
        return if (promoId.isEmpty()) null
        else activatedPromoCodes.firstOrNull { promoId == it.id }
    }

    override suspend fun selectPromoCode(promo: PromoCode?) {
        // Null clears the selection by removing the key, so later reads fall back to the empty
        // default.
        if (promo == null) settings.remove(SELECTED_PROMO_CODE_ID_ARG)
        else settings.putString(SELECTED_PROMO_CODE_ID_ARG, promo.id)
    }

    companion object {
        private const val SELECTED_PROMO_CODE_ID_ARG = "SELECTED_PROMO_CODE_ID_ARG"
    }

}
