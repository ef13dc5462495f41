/*
 * Supplies a Koin definition that builds the current-driver use case from the container's
 * repository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.GetCurrentDriverUseCase

import org.koin.core.definition.Definition

internal val GetCurrentDriverFactory: Definition<GetCurrentDriverUseCase>
    get() = {
        GetCurrentDriverUseCase(
            /* driverRepository = */ get(),
        )
    }
