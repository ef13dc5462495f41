package cz.dorrevio.taxi.core.promo.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

import kotlinx.coroutines.flow.Flow

/**
 * UseCase for getting a flow of the currently selected promo code
 */
class GetSelectedPromoFlowCodeUseCase(
    private val repo: PromoCodeRepository
) : UseCaseNoParams<Flow<PromoCode?>>() {

    /**
     * The flow is returned uncollected; what it emits and when is decided by the repository.
     */
    override suspend fun doWork(params: Unit): Flow<PromoCode?> = 
        repo.selectedPromoCodeFlow()
}
