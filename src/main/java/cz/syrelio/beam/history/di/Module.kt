/*
 * Koin wiring for history: a new analytics instance on each request, bound to its interface, plus
 * two view models whose dependencies are resolved by type.
 */
package cz.syrelio.beam.history.di

import cz.syrelio.beam.history.analytics.HistoryAnalytics
import cz.syrelio.beam.history.analytics.HistoryAnalyticsImpl
import cz.syrelio.beam.history.ui.vm.HistoryOrderDetailViewModel
import cz.syrelio.beam.history.ui.vm.HistoryOrderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val historyModule = module {

    factoryOf(::HistoryAnalyticsImpl) bind HistoryAnalytics::class

    viewModel {
        HistoryOrderViewModel(
            getCustomerHistoryOrders = get(),
            analytics = get(),
        )
    }

    viewModel {
        HistoryOrderDetailViewModel(
            orderId = get(),
            getOrder = get(),
            analytics = get(),
        )
    }
}
