package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.AuthRepositoryImpl
import cz.dorrevio.taxi.core.auth.domain.usecase.EnableEmailLoginUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.HasEnabledEmailLoginUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.IsLoggedInUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.LoginWithEmailUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.LoginWithPhoneNumberUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.LogoutUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.ResendVerificationCodeUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.SendPasswordResetEmailUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.SignUpWithEmailUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.VerifyCodeAndLoginUseCase
import cz.dorrevio.taxi.core.card.data.RemoteCardApi
import cz.dorrevio.taxi.core.card.data.RemoteCardApiImpl
import cz.dorrevio.taxi.core.card.domain.CardRepository
import cz.dorrevio.taxi.core.card.domain.CardRepositoryImpl
import cz.dorrevio.taxi.core.card.domain.usecase.DeleteCardUseCase
import cz.dorrevio.taxi.core.card.domain.usecase.GetAllCardsUseCase
import cz.dorrevio.taxi.core.card.domain.usecase.GetCardSetupTokenUseCase
import cz.dorrevio.taxi.core.user.infrastructure.UserEntityQueries
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Use cases are factories, so each injection gets a fresh instance. The repositories below are
 * singletons, so every use case shares one.
 */
val authModule: Module = module {
    factoryOf(::IsLoggedInUseCase)
    factoryOf(::HasEnabledEmailLoginUseCase)
    factoryOf(::EnableEmailLoginUseCase)
    factoryOf(::LogoutUseCase)
    factoryOf(::LoginWithPhoneNumberUseCase)
    factoryOf(::ResendVerificationCodeUseCase)
    factoryOf(::VerifyCodeAndLoginUseCase)
    factoryOf(::SignUpWithEmailUseCase)
    factoryOf(::LoginWithEmailUseCase)
    factoryOf(::SendPasswordResetEmailUseCase)

    // Bound to the interface, so only AuthRepository resolves; asking for AuthRepositoryImpl
    // directly would fail. new() fills each constructor argument with get().
    single<AuthRepository> { new(::AuthRepositoryImpl) }
    singleOf(::UserEntityQueries)
}

val cardModule: Module = module {
    factoryOf(::GetAllCardsUseCase)
    factoryOf(::DeleteCardUseCase)
    factoryOf(::GetCardSetupTokenUseCase)

    // Declaration order does not matter here: CardRepositoryImpl's get() runs lazily on first use,
    // so the RemoteCardApi below is found then.
    single<CardRepository> { CardRepositoryImpl(get()) }
    single<RemoteCardApi> { RemoteCardApiImpl(get()) }
}
