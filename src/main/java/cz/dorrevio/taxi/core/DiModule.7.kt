package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.auth.domain.usecase.IsLoggedInUseCase
import cz.dorrevio.taxi.core.location.data.AddressLocationRepositoryImpl
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressLocationApiImpl
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressLocationApi
import cz.dorrevio.taxi.core.location.domain.AddressLocationRepository
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByGeoCodeUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByPlaceIdUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.SearchAddressesByNameAndLocationUseCase

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

private val authModuleDeclaration = module {
    factory { IsLoggedInUseCase(get()) }
}
private val configModuleDeclaration = configModule()
private val commonModuleDeclaration = commonModule()
private val addressLocationModuleDeclaration = module {
    // One shared instance, resolvable only through the interface because of bind; the repository
    // below receives it through its constructor.
    singleOf(::RemoteAddressLocationApiImpl) { bind<RemoteAddressLocationApi>() }
    singleOf(::AddressLocationRepositoryImpl) { bind<AddressLocationRepository>() }

    // Factories build a new use case on each injection, while sharing the singleton repository
    // above.
    factoryOf(::GetAddressByGeoCodeUseCase)
    factoryOf(::GetAddressByPlaceIdUseCase)
    factoryOf(::SearchAddressesByNameAndLocationUseCase)
}
private val companyModuleDeclaration = companyModule()
private val cardModuleDeclaration = cardModule()
private val promoCodeModuleDeclaration = promoCodeModule()
private val orderStateModuleDeclaration = orderStateModule()
private val orderModuleDeclaration = orderModule()
private val paymentMethodModuleDeclaration = paymentMethodModule()
private val driverModuleDeclaration = driverModule()
private val customerModuleDeclaration = customerModule()
private val countryModuleDeclaration = countryModule()
private val notificationModuleDeclaration = notificationModule()
private val feedbackModuleDeclaration = feedbackModule()

/**
 * Starts the global Koin context, so call it once per process; a second startKoin call throws
 * while a context is running.
 */
fun initKoin(appDeclaration: KoinAppDeclaration = {}): KoinApplication =
    startKoin {
        // Runs before modules are loaded, so the caller can set platform context or a logger that
        // the definitions below may need.
        appDeclaration()
        modules(
            commonModuleDeclaration,
            driverModuleDeclaration,
            platformModule,
            paymentMethodModuleDeclaration,
            authModuleDeclaration,
            orderStateModuleDeclaration,
            orderModuleDeclaration,
            customerModuleDeclaration,
            countryModuleDeclaration,
            notificationModuleDeclaration,
            cardModuleDeclaration,
            promoCodeModuleDeclaration,
            companyModuleDeclaration,
            configModuleDeclaration,
            addressLocationModuleDeclaration,
            feedbackModuleDeclaration,

            )
    }
