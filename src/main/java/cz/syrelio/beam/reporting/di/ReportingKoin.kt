/*
 * Registers the reporting view model and the feedback analytics binding in one Koin module.
 */
package cz.syrelio.beam.reporting.di

import cz.syrelio.beam.reporting.analytics.FeedbackAnalytics
import cz.syrelio.beam.reporting.analytics.FeedbackAnalyticsImpl
import cz.syrelio.beam.reporting.vm.ReportingViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val reportingModule: Module = module {
    viewModelOf(::ReportingViewModel)
    // factoryOf makes a new FeedbackAnalyticsImpl on each lookup of FeedbackAnalytics, with its
    // FirebaseAnalytics dependency resolved from the container.
    factoryOf(::FeedbackAnalyticsImpl) { bind<FeedbackAnalytics>() }
}
