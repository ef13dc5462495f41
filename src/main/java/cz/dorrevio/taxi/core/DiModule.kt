/*
 * Builds the Koin dependency graph for the shared taxi core and starts it through initKoin. Most
 * feature modules register use cases as factories and repositories or remote APIs as singletons,
 * so every injection gets a fresh use case while the data layer is shared. commonModule supplies
 * the shared infrastructure: one bearer-authenticated HttpClient, the remote APIs built on it, and
 * one settings store with a Flow view. Singletons are created on first request, and each get() is
 * matched by type against every loaded module at that time, so the list order in initKoin does not
 * have to follow dependency order.
 */
package cz.dorrevio.taxi.core

import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.Settings
import com.russhwolf.settings.coroutines.FlowSettings
import com.russhwolf.settings.coroutines.toFlowSettings
import cz.dorrevio.taxi.core.auth.data.AuthRepositoryImpl
import cz.dorrevio.taxi.core.auth.domain.AuthRepository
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
import cz.dorrevio.taxi.core.common.domain.usecase.GetDriverContextStateFlowUsecase
import cz.dorrevio.taxi.core.common.infrastructure.KtorClient
import cz.dorrevio.taxi.core.common.infrastructure.KtorClientLogout
import cz.dorrevio.taxi.core.company.data.CompanyRepositoryImpl
import cz.dorrevio.taxi.core.company.data.api.RemoteCompanyApi
import cz.dorrevio.taxi.core.company.data.api.RemoteCompanyApiImpl
import cz.dorrevio.taxi.core.company.domain.CompanyRepository
import cz.dorrevio.taxi.core.company.domain.usecase.GetCompaniesUseCase
import cz.dorrevio.taxi.core.company.domain.usecase.GetCompanyByIdUseCase
import cz.dorrevio.taxi.core.company.domain.usecase.GetCompanyCarsUseCase
import cz.dorrevio.taxi.core.company.domain.usecase.GetRegionsByCompanyIdUseCase
import cz.dorrevio.taxi.core.config.data.RemoteConfigRepositoryImpl
import cz.dorrevio.taxi.core.config.domain.RemoteConfigRepository
import cz.dorrevio.taxi.core.config.domain.usecase.GetDriverResponseTimeUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.GetMaxShiftOdoDifferenceUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateCustomerAppCheckUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateDriverAppCheckUseCase
import cz.dorrevio.taxi.core.customer.data.api.RemoteCustomerApi
import cz.dorrevio.taxi.core.customer.data.api.RemoteCustomerApiImpl
import cz.dorrevio.taxi.core.driver.data.DriverRepositoryImpl
import cz.dorrevio.taxi.core.driver.data.ShiftRepositoryImpl
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApi
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApiImpl
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.ShiftRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.AddDriverCarUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.CheckDriverProfileValidityUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.EndDrivingUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetCurrentDriverUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverByIdUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverRegionUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverStateFlowUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversCarUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversEmailUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversReportUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversTodayIncomeFlowUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetMyCarsUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetOdoShiftStartUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.InitDriverContextOrderInvariantUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverCarUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverCompanyUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverRegionUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SetDriverFcmTokenUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SignInDriverUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.StartDrivingUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateCurrentDriverLocationUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateDriverFcmTokenUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateDriverProfileUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UploadDriverProfilePhotoUseCase
import cz.dorrevio.taxi.core.location.data.AddressLocationRepositoryImpl
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressLocationApi
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressLocationApiImpl
import cz.dorrevio.taxi.core.location.domain.AddressLocationRepository
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByGeoCodeUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByPlaceIdUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.SearchAddressesByNameAndLocationUseCase
import cz.dorrevio.taxi.core.order.data.api.RemoteOrderApi
import cz.dorrevio.taxi.core.order.data.api.RemoteOrderApiImpl
import cz.dorrevio.taxi.core.payment.data.PaymentRepositoryImpl
import cz.dorrevio.taxi.core.payment.domain.PaymentRepository
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodFlowUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.InitPaymentMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectCardMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectPaymentMethodUseCase
import cz.dorrevio.taxi.core.promo.data.RemotePromoCodeApi
import cz.dorrevio.taxi.core.promo.data.RemotePromoCodeApiImpl
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepositoryImpl
import cz.dorrevio.taxi.core.promo.domain.usecase.ClaimPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetAllActivePromoCodesUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.SelectPromoCodeUseCase
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every use case here is a factory built from its constructor reference, with each parameter
 * resolved by get(). Only the repository is a singleton, so any state it holds is shared by all
 * callers.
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

    // new() resolves each AuthRepositoryImpl constructor argument with get(). Because the type
    // argument is AuthRepository, the instance is registered only under the interface, and asking
    // for AuthRepositoryImpl directly finds no definition.
    single<AuthRepository> { new(::AuthRepositoryImpl) }
}

val cardModule: Module = module {
    factoryOf(::GetAllCardsUseCase)
    factoryOf(::DeleteCardUseCase)
    factoryOf(::GetCardSetupTokenUseCase)

    // The repository's single argument is resolved by its parameter type when the singleton is
    // first requested. That is why it can be declared above RemoteCardApi, which it may depend on.
    single<CardRepository> { CardRepositoryImpl(get()) }
    single<RemoteCardApi> { RemoteCardApiImpl(get()) }
}

/**
 * Shared infrastructure used by the other modules: authentication, the HTTP client and the APIs
 * built on it, and local settings.
 */
val commonModule = module {

    // Declared as an explicit factory rather than factoryOf, but the effect is the same: a new
    // instance per injection, with both constructor arguments resolved by type.
    factory { 
        GetDriverContextStateFlowUsecase(
            get(),
            get()
        )
    }

    // A singleton, so the HttpClient below and anything else that injects BearerAuthProvider share
    // the same token state. authSource must be resolvable from some loaded module when this is
    // first requested.
    single<BearerAuthProvider> {
        KtorClient.initBearerTokens(
            authSource = get()
        )
    }

    // Resolving HttpClient first builds the platform engine from appInfo and deviceInfo. It then
    // pulls the BearerAuthProvider singleton above, so requesting the client also triggers
    // creation of that provider. Being a single, every remote API below wraps this same client
    // instance.
    single<HttpClient> {
        KtorClient.init(
            httpClient = getPlatformHttpClient(
                appInfo = get(),
                deviceInfo = get(),
            ),
            bearerAuthProvider = get(),
            serverBuildConfig = ktorServerBuildConfig()
        )
    }

    // Takes one dependency resolved by type. As a singleton, every holder of KtorClientLogout
    // shares one instance.
    single<KtorClientLogout> { KtorClientLogout(get()) }

    single<RemoteDriverApi> {
        RemoteDriverApiImpl(get())
    }

    single<RemoteCustomerApi> {
        RemoteCustomerApiImpl(get())
    }

    single<RemoteOrderApi> {
        RemoteOrderApiImpl(get())
    }

    // The no-argument Settings() creates the platform's default key-value store. Keeping it a
    // singleton means every consumer reads and writes the same store.
    single<Settings>{
        Settings()
    }

    // The cast requires the Settings instance above to also implement ObservableSettings, or
    // resolution fails with a ClassCastException. Because it wraps that singleton, FlowSettings
    // observers see writes made through plain Settings.
    single<FlowSettings> {
        (get<Settings>() as ObservableSettings).toFlowSettings()
    }
}

/**
 * Company API, repository and use cases.
 */
internal val companyModule = module {
    single<RemoteCompanyApi> {
        RemoteCompanyApiImpl(get())
    }

    single<CompanyRepository> {
        CompanyRepositoryImpl(get())
    }

    // The use cases are factories, while the API and repository above are singletons.
    // GetRegionsByCompanyIdUseCase takes two dependencies, each resolved by its own parameter
    // type.
    factory { GetCompaniesUseCase(get()) }
    factory { GetRegionsByCompanyIdUseCase(get(), get()) }
    factory { GetCompanyCarsUseCase(get()) }
    factory { GetCompanyByIdUseCase(get()) }
}

/**
 * Remote config repository and the use cases built on it.
 */
internal val configModule = module {
    single<RemoteConfigRepository> {
        RemoteConfigRepositoryImpl(get())
    }

    // Unlike the use cases in the other modules, these four are singletons, so one instance and
    // any state it keeps is reused by every caller.
    singleOf(::GetDriverResponseTimeUseCase)
    singleOf(::GetMaxShiftOdoDifferenceUseCase)
    singleOf(::UpdateDriverAppCheckUseCase)
    singleOf(::UpdateCustomerAppCheckUseCase)
}

/**
 * Twenty-four use cases are registered as factories, and the two repositories as singletons.
 */
val driverModule = module {

        factoryOf(::GetCurrentDriverUseCase)
        factoryOf(::GetDriverByIdUseCase)
        factoryOf(::GetDriverRegionUseCase)
        factoryOf(::GetDriversCarUseCase)
        factoryOf(::GetDriversEmailUseCase)
        factoryOf(::GetDriversReportUseCase)
        factoryOf(::CheckDriverProfileValidityUseCase)
        factoryOf(::GetDriverStateFlowUseCase)
        factoryOf(::EndDrivingUseCase)
        factoryOf(::StartDrivingUseCase)
        factoryOf(::UpdateCurrentDriverLocationUseCase)
        factoryOf(::GetDriversTodayIncomeFlowUseCase)
        factoryOf(::GetMyCarsUseCase)
        factoryOf(::InitDriverContextOrderInvariantUseCase)
        factoryOf(::UpdateDriverFcmTokenUseCase)
        factoryOf(::SetDriverFcmTokenUseCase)
        factoryOf(::UpdateDriverProfileUseCase)
        factoryOf(::SignInDriverUseCase)
        factoryOf(::SelectDriverCompanyUseCase)
        factoryOf(::SelectDriverCarUseCase)
        factoryOf(::SelectDriverRegionUseCase)
        factoryOf(::AddDriverCarUseCase)
        factoryOf(::GetOdoShiftStartUseCase)
        factoryOf(::UploadDriverProfilePhotoUseCase)

        // singleOf registers DriverRepositoryImpl as the primary type, and bind adds
        // DriverRepository. Both types therefore return the same single instance, unlike
        // single<AuthRepository>, which exposes only the interface.
        singleOf(::DriverRepositoryImpl) bind DriverRepository::class

        singleOf(::ShiftRepositoryImpl) bind ShiftRepository::class



}

/**
 * The selected payment method is exposed both as a Flow and as a one-shot read, and both use cases
 * resolve against the one PaymentRepository singleton registered below.
 */
val paymentMethodModule = module {

    factoryOf(::GetSelectedPaymentMethodFlowUseCase)

    factoryOf(::GetSelectedPaymentMethodUseCase)

    factoryOf(::InitPaymentMethodUseCase)

    factoryOf(::SelectCardMethodUseCase)

    factoryOf(::SelectPaymentMethodUseCase)

    // The options lambda with bind<PaymentRepository>() has the same effect as the infix bind used
    // in driverModule. The instance answers for both the implementation and the interface.
    singleOf(::PaymentRepositoryImpl) {
        bind<PaymentRepository>()
    }
}

/**
 * Same layering as the other feature modules: factory use cases over a singleton repository and a
 * singleton remote data source, each also bound to its interface.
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

/**
 * Each of these builds a Module from a ModuleDeclaration block defined elsewhere. The resulting
 * Module is created once, when this top-level property is initialized.
 */
internal val orderModule = module(moduleDeclaration = OrderModuleBlock)
internal val countryModule = module(moduleDeclaration = CountryModuleBlock)
internal val notificationModule = module(moduleDeclaration = NotificationModuleBlock)
internal val feedbackModule = module(moduleDeclaration = FeedbackModuleBlock)

/**
 * These private aliases point to the same Module objects as the public vals; assigning a reference
 * does not copy the module.
 */
private val authModuleDeclaration = authModule
private val configModuleDeclaration = configModule
private val commonModuleDeclaration = commonModule
/**
 * The address-location definitions exist only here as an inline module, with no public module val
 * like the other features have.
 */
private val addressLocationModuleDeclaration = module {
    singleOf(::RemoteAddressLocationApiImpl) { bind<RemoteAddressLocationApi>() }
    singleOf(::AddressLocationRepositoryImpl) { bind<AddressLocationRepository>() }

    factoryOf(::GetAddressByGeoCodeUseCase)
    factoryOf(::GetAddressByPlaceIdUseCase)
    factoryOf(::SearchAddressesByNameAndLocationUseCase)
}
private val companyModuleDeclaration = companyModule
private val cardModuleDeclaration = cardModule
private val promoCodeModuleDeclaration = promoCodeModule
/**
 * orderStateModule is passed as a declaration block rather than a Module, so it is wrapped with
 * module(...) here.
 */
private val orderStateModuleDeclaration = module(moduleDeclaration = orderStateModule)
private val orderModuleDeclaration = orderModule
private val paymentMethodModuleDeclaration = paymentMethodModule
private val driverModuleDeclaration = driverModule
private val customerModuleDeclaration = customerModule
private val countryModuleDeclaration = countryModule
private val notificationModuleDeclaration = notificationModule
private val feedbackModuleDeclaration = feedbackModule

/**
 * startKoin installs the global Koin context, so this must run once per process; calling it again
 * while Koin is running throws.
 */
fun initKoin(appDeclaration: KoinAppDeclaration = {}): KoinApplication =
    startKoin {
        // The caller's configuration runs before modules(...), so settings such as a logger or
        // platform context are in place before any definition is loaded.
        appDeclaration()
        // Every get() in any of these modules must be satisfied by a definition in one of them,
        // for example appInfo and deviceInfo for the HttpClient. A missing type surfaces only when
        // the dependent definition is first resolved, not here.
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
