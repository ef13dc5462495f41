/*
 * Hands back the repository's list of active promo codes as it is, adding no filtering or mapping
 * of its own.
 */
package cz.dorrevio.taxi.core.promo.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

/**
 * UseCase for getting all active promo codes
 */
class GetAllActivePromoCodesUseCase(
    private val repo: PromoCodeRepository
) : UseCaseResultNoParams<List<PromoCode>>() {

    /**
     * Nothing here checks isExpired or isUsed; the list and any error come straight from the
     * repository call.
     */
    override suspend fun doWork(params: Unit): Result<List<PromoCode>> = 
        repo.getActivePromoCodes()
}
