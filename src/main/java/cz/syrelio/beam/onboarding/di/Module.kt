/*
 * Lets Koin create OnboardingViewModel, filling its constructor arguments from the container.
 */
package cz.syrelio.beam.onboarding.di

import cz.syrelio.beam.onboarding.ui.OnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val onboardingModule = module {
    viewModelOf(::OnboardingViewModel)
}
