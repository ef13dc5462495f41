/*
 * Claims a promo code string through the repository and, when the claim succeeds, makes the
 * returned code the selected one through SelectPromoCodeUseCase.
 */
package cz.dorrevio.taxi.core.promo.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

/**
 * UseCase for claiming a promo code
 */
class ClaimPromoCodeUseCase(
    private val repo: PromoCodeRepository,
    private val selectPromoCode: SelectPromoCodeUseCase
) : UseCaseResult<String, PromoCode>() {

    /**
     * The repository result is returned unchanged; also runs selection only on Success, so an
     * Error skips it, and the selection's own result is discarded.
     */
    override suspend fun doWork(params: String): Result<PromoCode> =
        repo.claimPromoCode(promoCode = params)
            .also { result ->
                when (result) {
                    is Result.Error -> Unit
                    is Result.Success -> selectPromoCode(params = result.data)
                }
            }
}
