/*
 * Passes the given promo code, which may be null, to the repository as the selected code and
 * always reports success.
 */
package cz.dorrevio.taxi.core.promo.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

/**
 * UseCase for selecting a promo code
 */
class SelectPromoCodeUseCase(
    private val repo: PromoCodeRepository
) : UseCaseResult<PromoCode?, Unit>() {

    /**
     * let ignores what selectPromoCode returns, so the result is always Result.Success(Unit); a
     * null params is forwarded as it is.
     */
    override suspend fun doWork(params: PromoCode?): Result.Success<Unit> =
        repo.selectPromoCode(promo = params)
            .let { Result.Success(Unit) }
}
