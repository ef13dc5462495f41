package cz.syrelio.beam.home.di

import cz.syrelio.beam.home.navigation.MainNavigator
import cz.syrelio.beam.home.presentation.vm.HomeViewModel
import cz.syrelio.beam.onboarding.navigation.OnboardingNavigator
import cz.syrelio.beam.order.navigation.MapNavigator
import cz.syrelio.beam.payments.navigation.PaymentNavigator
import cz.syrelio.beam.payments.navigation.PromoCodeNavigator
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin module for :Home module.
 */
val homeModule = module {
    // Provide ONE instance of MainNavigator. It's singleton scoped.
    val mainNavigatorInstance = MainNavigator()
    // Built when the module is declared, not lazily by Koin, so every binding below hands out this
    // same object.
    single<MainNavigator> { mainNavigatorInstance }

    // The same instance also serves every navigator interface it implements.
    single<MapNavigator> { mainNavigatorInstance }
    single<PaymentNavigator> { mainNavigatorInstance }
    single<PromoCodeNavigator> { mainNavigatorInstance }
    single<OnboardingNavigator> { mainNavigatorInstance }

    // Constructor parameters are resolved from Koin definitions.
    viewModelOf(::HomeViewModel)
}
