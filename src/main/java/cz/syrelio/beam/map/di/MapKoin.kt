/*
 * Registers the map feature's dependencies with Koin: a fused location client, the Places setup
 * result, icon resources, a location source and the map view model.
 */
package cz.syrelio.beam.map.di

import com.google.android.gms.location.LocationServices
import cz.syrelio.beam.map.data.GoogleLocationSourceImpl
import cz.syrelio.beam.map.domain.GoogleLocationSource
import cz.syrelio.beam.map.network.initPlaces
import cz.syrelio.beam.map.presentation.MapIconResourcesProvider
import cz.syrelio.beam.map.presentation.vm.MapManagementViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Map module
 */
internal val mapModule = module {

    factory { LocationServices.getFusedLocationProviderClient(androidContext()) }

    factory { initPlaces(androidContext()) }

    // single shares one provider with every consumer, unlike the factory entries, which build anew
    // per request.
    single { MapIconResourcesProvider(get()) }

    // Each injection gets a new instance with its own listeners and latest location; bind exposes
    // it as GoogleLocationSource.
    factoryOf(::GoogleLocationSourceImpl) { bind<GoogleLocationSource>() }

    viewModel {
        MapManagementViewModel(get())
    }
}
