package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.promo.data.RemotePromoCodeApi
import cz.dorrevio.taxi.core.promo.data.RemotePromoCodeApiImpl
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepositoryImpl
import cz.dorrevio.taxi.core.promo.domain.usecase.ClaimPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetAllActivePromoCodesUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.SelectPromoCodeUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Use cases are factories, so each injection gets a new instance. The repository and API are
 * singletons bound to their interfaces, so everything that requests the interface type shares one
 * instance.
 */
val promoCodeModule = module {
    //region Use Cases
    factoryOf(::GetAllActivePromoCodesUseCase)
    factoryOf(::GetSelectedPromoFlowCodeUseCase)
    factoryOf(::GetSelectedPromoCodeUseCase)
    factoryOf(::SelectPromoCodeUseCase)
    factoryOf(::ClaimPromoCodeUseCase)
    //endregion

    //region Repositories
    singleOf(::PromoCodeRepositoryImpl) bind PromoCodeRepository::class
    //endregion

    //region Data Sources
    singleOf(::RemotePromoCodeApiImpl) bind RemotePromoCodeApi::class
    //endregion
}
