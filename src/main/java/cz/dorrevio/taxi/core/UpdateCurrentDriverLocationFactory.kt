/*
 * Supplies a Koin definition that builds the driver-location update use case and takes its
 * repository from the container each time it runs.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateCurrentDriverLocationUseCase

import org.koin.core.definition.Definition

internal val UpdateCurrentDriverLocationFactory: Definition<UpdateCurrentDriverLocationUseCase>
    get() = {
        UpdateCurrentDriverLocationUseCase(
            /* driverRepository = */ get(),
        )
    }
