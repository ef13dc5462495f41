/*
 * Koin module wiring the auth feature: one shared CountryRepoImpl backs the country use cases,
 * which AuthViewModel receives together with the phone login, code verification, resend and
 * customer creation use cases. AppPreferences and those four use cases are defined in another
 * module that must be loaded with this one, or creating AuthViewModel fails at runtime.
 */
package cz.syrelio.beam.auth.di

import cz.dorrevio.taxi.core.auth.domain.usecase.LoginWithPhoneNumberUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.ResendVerificationCodeUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.VerifyCodeAndLoginUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.CreateCustomerUseCase
import cz.syrelio.beam.auth.data.CountryRepoImpl
import cz.syrelio.beam.auth.domain.CountryRepo
import cz.syrelio.beam.auth.domain.usecase.GetCountriesWithFlagsUseCase
import cz.syrelio.beam.auth.domain.usecase.SearchCountryUseCase
import cz.syrelio.beam.auth.ui.vm.AuthViewModel
import cz.syrelio.beam.auth.ui.vm.CodeVerifyViewModel
import cz.syrelio.beam.shared.navigation.AppPreferences
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authModule = module {
    factory {
        GetCountriesWithFlagsUseCase(countryRepository = get())
    }

    // Each injection builds a fresh GetCountriesWithFlagsUseCase from the factory above.
    factory {
        SearchCountryUseCase(getCountriesUseCase = get())
    }

    // Bound to the CountryRepo interface, so get() requests for CountryRepo resolve here and all
    // share one instance.
    single<CountryRepo> {
        CountryRepoImpl(context = get())
    }

    viewModel {
        CodeVerifyViewModel()
    }

    viewModel {
        AuthViewModel(
            preferences = get<AppPreferences>(),
            getAllFlags = get<GetCountriesWithFlagsUseCase>(),
            searchFlags = get<SearchCountryUseCase>(),
            validatePhoneNumber = get<LoginWithPhoneNumberUseCase>(),
            verifyCodeUseCase = get<VerifyCodeAndLoginUseCase>(),
            resendCodeUseCase = get<ResendVerificationCodeUseCase>(),
            createUser = get<CreateCustomerUseCase>()
        )
    }
}
