package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.payment.data.PaymentRepositoryImpl
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodFlowUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.InitPaymentMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectCardMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectPaymentMethodUseCase
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepositoryImpl
import cz.dorrevio.taxi.core.promo.domain.usecase.ClaimPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetAllActivePromoCodesUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.SelectPromoCodeUseCase
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val paymentMethodModule = module {

    // Factories build a new use case on every injection, so use cases hold no shared state of
    // their own.
    factoryOf(::GetSelectedPaymentMethodFlowUseCase)

    factoryOf(::GetSelectedPaymentMethodUseCase)

    factoryOf(::InitPaymentMethodUseCase)

    factoryOf(::SelectCardMethodUseCase)

    factoryOf(::SelectPaymentMethodUseCase)

    // One instance serves the whole container and is also resolvable as PaymentRepository, so
    // every payment use case here receives this same object.
    singleOf(::PaymentRepositoryImpl) {
        bind<PaymentRepository>()
    }
}

val promoCodeModule = module {

    factoryOf(::GetAllActivePromoCodesUseCase)

    factoryOf(::GetSelectedPromoFlowCodeUseCase)

    factoryOf(::GetSelectedPromoCodeUseCase)

    factoryOf(::SelectPromoCodeUseCase)

    factoryOf(::ClaimPromoCodeUseCase)

    // Same registration as the payment repository, using the infix bind form; the single shared
    // instance is also resolvable as PromoCodeRepository.
    singleOf(::PromoCodeRepositoryImpl) bind PromoCodeRepository::class
}
