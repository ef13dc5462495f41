/*
 * Adds the remote config repository and four config use cases to a Koin module as singletons. The
 * object is a function from Module to Unit, so applying it to a module registers them all.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.config.data.RemoteConfigRepositoryImpl
import cz.dorrevio.taxi.core.config.domain.RemoteConfigRepository
import cz.dorrevio.taxi.core.config.domain.usecase.GetDriverResponseTimeUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.GetMaxShiftOdoDifferenceUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateCustomerAppCheckUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateDriverAppCheckUseCase

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

internal object ConfigModuleBlock : (Module) -> Unit {
    override operator fun invoke(
        module: Module
    ) {
        // This registers the repository under its interface type, and get() resolves the
        // implementation's one constructor argument from the same container.
        module.single<RemoteConfigRepository> {
            RemoteConfigRepositoryImpl(
                get()
            )
        }

        // singleOf builds each use case from its constructor reference, and Koin resolves every
        // constructor parameter itself.
        module.singleOf(::GetDriverResponseTimeUseCase)
        module.singleOf(::GetMaxShiftOdoDifferenceUseCase)
        module.singleOf(::UpdateDriverAppCheckUseCase)
        module.singleOf(::UpdateCustomerAppCheckUseCase)
    }
}
