/*
 * Koin module for the pickup feature; constructor parameters are resolved from the dependency
 * graph.
 */
package cz.syrelio.beam.pickup.di

import cz.syrelio.beam.pickup.analytics.PlanningAnalytics
import cz.syrelio.beam.pickup.analytics.PlanningAnalyticsImpl
import cz.syrelio.beam.pickup.vm.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val pickupPointModule = module {
    viewModelOf(::SearchViewModel)

    // factoryOf creates a new instance on each injection, and needs a FirebaseAnalytics definition
    // in the graph. The bind call lets consumers request the PlanningAnalytics interface.
    factoryOf(::PlanningAnalyticsImpl) { bind<PlanningAnalytics>() }
}
