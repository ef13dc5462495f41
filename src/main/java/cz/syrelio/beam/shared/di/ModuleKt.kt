/*
 * Declares a Koin module that wires the shared customer features: preferences, card alerts, Google
 * Pay availability, the tap tutorial, analytics and location. Each get() resolves a constructor
 * argument by type from the container when the definition is first requested, so the order of
 * declarations inside the block does not matter. Singles such as the preferences repository and
 * the location types are built once per container and shared, while factories produce a fresh
 * object on every request.
 */
package cz.syrelio.beam.shared.di

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import cz.alvelix.taxi.shared.utils.FileProviderAuthorityProvider
import cz.dorrevio.taxi.core.common.domain.usecase.GetLastLocationUseCase
import cz.syrelio.beam.shared.card.domain.usecase.DelayCustomerCardAlertUseCase
import cz.syrelio.beam.shared.card.domain.usecase.HasCustomerSelectedCardUseCase
import cz.syrelio.beam.shared.googlepay.domain.GooglePlayAvailabilityController
import cz.syrelio.beam.shared.googlepay.domain.GooglePlayAvailabilityControllerImpl
import cz.syrelio.beam.shared.googlepay.domain.usecase.IsGooglePayAvailableUseCase
import cz.syrelio.beam.shared.googlepay.domain.usecase.SetGooglePayAvailableUseCase
import cz.syrelio.beam.shared.googlepay.presentation.vm.GooglePayViewModel
import cz.syrelio.beam.shared.location.data.LocationRepositoryImpl
import cz.syrelio.beam.shared.location.data.LocationSource
import cz.syrelio.beam.shared.location.domain.LocationRepository
import cz.syrelio.beam.shared.location.domain.usecase.GetLastLocationUseCaseImpl
import cz.syrelio.beam.shared.location.domain.usecase.GetLocationFlowUseCase
import cz.syrelio.beam.shared.location.domain.usecase.RestartLocationTrackingUseCase
import cz.syrelio.beam.shared.location.infrastructure.LocationSourceImpl
import cz.syrelio.beam.shared.preferences.AppPreferencesRepository
import cz.syrelio.beam.shared.preferences.AppPreferencesRepositoryImpl
import cz.syrelio.beam.shared.tapTutorial.GetTapTutorialWasShownUseCase
import cz.syrelio.beam.shared.tapTutorial.SetTapTutorialWasShownUseCase
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import cz.syrelio.beam.shared.utils.FileProviderAuthorityProviderImpl
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val sharedCustomerModule = module {
    single<AppPreferencesRepository> {
        AppPreferencesRepositoryImpl(get())
    }
    // One instance serves requests for both the implementation type and
    // GooglePlayAvailabilityController, because bind adds a secondary type to the same definition.
    singleOf(::GooglePlayAvailabilityControllerImpl) bind GooglePlayAvailabilityController::class
    factory {
        HasCustomerSelectedCardUseCase(
            getAllCardsUseCase = get(),
            appPreferencesRepository = get()
        )
    }
    factory {
        DelayCustomerCardAlertUseCase(
            appPreferencesRepository = get()
        )
    }
    factoryOf(::FileProviderAuthorityProviderImpl) bind FileProviderAuthorityProvider::class
    factory {
        IsGooglePayAvailableUseCase(get())
    }
    factory {
        SetGooglePayAvailableUseCase(get())
    }
    // viewModelOf resolves every constructor parameter with get() and ties the instance to the
    // requesting owner's ViewModel lifecycle.
    viewModelOf(::GooglePayViewModel)
    viewModelOf(::CustomerProfileViewModel)

    // Registered under the FirebaseAnalytics type, so getInstance is called with the container's
    // Context on each injection.
    factory<FirebaseAnalytics> { FirebaseAnalytics.getInstance(get<Context>()) }

    factory {
        SetTapTutorialWasShownUseCase(get())
    }

    factory {
        GetTapTutorialWasShownUseCase(get())
    }

    // The explicit type argument registers this only as GetLastLocationUseCase, so requesting
    // GetLastLocationUseCaseImpl directly would not resolve.
    factory<GetLastLocationUseCase> {
        GetLastLocationUseCaseImpl(get())
    }

    factoryOf(::GetLocationFlowUseCase)
    factoryOf(::RestartLocationTrackingUseCase)

    // Kept as a single so every dependent shares one client for the container's lifetime.
    single<FusedLocationProviderClient> {
        LocationServices.getFusedLocationProviderClient(get<Context>())
    }

    single<LocationSource> {
            LocationSourceImpl(get(), get())
    }

    // A single, so every consumer of LocationRepository gets the same instance.
    single<LocationRepository> {
        LocationRepositoryImpl(get())
    }
}
