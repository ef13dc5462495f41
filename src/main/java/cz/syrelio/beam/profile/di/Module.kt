/*
 * Declares the profile feature's Koin bindings: the analytics implementation and three view
 * models. Each is a factory, so every injection builds a new instance.
 */
package cz.syrelio.beam.profile.di

import cz.syrelio.beam.profile.analytics.ProfileAnalytics
import cz.syrelio.beam.profile.analytics.ProfileAnalyticsImpl
import cz.syrelio.beam.profile.vm.ChangeCustomerViewModel
import cz.syrelio.beam.profile.vm.FavouritePlacesViewModel
import cz.syrelio.beam.profile.vm.ProfileInfoViewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val profileModule = module {
    // bind lets callers inject the ProfileAnalytics interface rather than the concrete class.
    factory { ProfileAnalyticsImpl(get()) }.bind<ProfileAnalytics>()

    factory { ChangeCustomerViewModel(get(), get()) }
    factory { FavouritePlacesViewModel(get(), get(), get(), get(), get(), get()) }
    factory { ProfileInfoViewModel(get()) }
}
