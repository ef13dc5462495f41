package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.company.data.CompanyRepositoryImpl
import cz.dorrevio.taxi.core.company.data.api.RemoteCompanyApi
import cz.dorrevio.taxi.core.company.data.api.RemoteCompanyApiImpl
import cz.dorrevio.taxi.core.company.domain.CompanyRepository
import cz.dorrevio.taxi.core.company.domain.usecase.GetCompaniesUseCase
import cz.dorrevio.taxi.core.company.domain.usecase.GetCompanyByIdUseCase
import cz.dorrevio.taxi.core.company.domain.usecase.GetCompanyCarsUseCase
import cz.dorrevio.taxi.core.company.domain.usecase.GetRegionsByCompanyIdUseCase
import cz.dorrevio.taxi.core.config.data.RemoteConfigRepositoryImpl
import cz.dorrevio.taxi.core.config.domain.RemoteConfigRepository
import cz.dorrevio.taxi.core.config.domain.usecase.GetDriverResponseTimeUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.GetMaxShiftOdoDifferenceUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateCustomerAppCheckUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateDriverAppCheckUseCase
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Company API, repository and use cases.
 */
internal val companyModule = module {
    // Bound under the interface type, so callers must request RemoteCompanyApi; the implementation
    // class is not resolvable by itself.
    single<RemoteCompanyApi> {
        RemoteCompanyApiImpl(get())
    }

    single<CompanyRepository> {
        CompanyRepositoryImpl(get())
    }

    // Factories create a new use case per injection, while the repository they receive stays a
    // single shared instance.
    factory { GetCompaniesUseCase(get()) }
    // Both arguments are resolved by parameter type when first requested; a missing definition
    // fails then.
    factory { GetRegionsByCompanyIdUseCase(get(), get()) }
    factory { GetCompanyCarsUseCase(get()) }
    factory { GetCompanyByIdUseCase(get()) }
}

/**
 * Remote config repository and the use cases built on it.
 */
internal val configModule = module {
    single<RemoteConfigRepository> {
        RemoteConfigRepositoryImpl(get())
    }

    // singleOf fills each constructor parameter with get() and, unlike the company use cases,
    // shares one instance.
    singleOf(::GetDriverResponseTimeUseCase)
    singleOf(::GetMaxShiftOdoDifferenceUseCase)
    singleOf(::UpdateDriverAppCheckUseCase)
    singleOf(::UpdateCustomerAppCheckUseCase)
}
