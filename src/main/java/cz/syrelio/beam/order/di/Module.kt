/*
 * Registers the view models in this package and two interface-bound factories in a Koin module, so
 * each is built by constructor injection on request.
 */
package cz.syrelio.beam.order.di

import cz.alvelix.taxi.shared.cancelreason.domain.module.usecase.CancelReasonChosenUseCase
import cz.syrelio.beam.order.analytics.MapAnalytics
import cz.syrelio.beam.order.analytics.MapAnalyticsImpl
import cz.syrelio.beam.order.domain.usecase.CancelReasonChosenUseCaseImpl
import cz.syrelio.beam.order.navigation.OrderStateNavViewModel
import cz.syrelio.beam.order.ui.vm.ActionsViewModel
import cz.syrelio.beam.order.ui.vm.AnalyticsViewModel
import cz.syrelio.beam.order.ui.vm.ControlsViewModel
import cz.syrelio.beam.order.ui.vm.MasterViewModel
import cz.syrelio.beam.order.ui.vm.RatingViewModel
import cz.syrelio.beam.order.ui.vm.ReservationViewModel
import cz.syrelio.beam.order.ui.vm.StartingViewModel
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val orderModule = module {
    // viewModelOf builds each class from its constructor reference and resolves every parameter
    // from Koin, so those dependencies must be registered somewhere.
    viewModelOf(::RatingViewModel)
    viewModelOf(::StartingViewModel)
    viewModelOf(::ReservationViewModel)
    viewModelOf(::MasterViewModel)
    viewModelOf(::ActionsViewModel)
    viewModelOf(::AnalyticsViewModel)
    viewModelOf(::ControlsViewModel)
    viewModelOf(::OrderStateNavViewModel)

    // Each request creates a new MapAnalyticsImpl, and the bind lets callers ask for MapAnalytics
    // instead.
    factoryOf(::MapAnalyticsImpl) bind(MapAnalytics::class)

    // Injecting CancelReasonChosenUseCase yields a fresh CancelReasonChosenUseCaseImpl.
    factoryOf(::CancelReasonChosenUseCaseImpl) { bind<CancelReasonChosenUseCase>() }
}
