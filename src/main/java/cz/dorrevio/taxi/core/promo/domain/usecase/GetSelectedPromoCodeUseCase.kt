/*
 * Turns the repository's nullable selected promo code into a Result, so callers get an error
 * instead of a null.
 */
package cz.dorrevio.taxi.core.promo.domain.usecase

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

/**
 * UseCase for getting the currently selected promo code
 */
class GetSelectedPromoCodeUseCase(
    private val repo: PromoCodeRepository
) : UseCaseResultNoParams<PromoCode>() {

    /**
     * A null from the repository becomes Result.Error with "No promocode"; any non-null code is
     * wrapped in Success without checking isExpired or isUsed.
     */
    override suspend fun doWork(params: Unit): Result<PromoCode> =
        repo.selectedPromoCode()?.let { code ->
            Result.Success(code)
        } ?: Result.Error(
            ErrorResult("No promocode")
        )
}
