/*
 * Supplies a Koin definition for StartDrivingUseCase, resolving each of its three arguments from
 * the container by the type that the constructor position expects.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.usecase.StartDrivingUseCase

import org.koin.core.definition.Definition

internal val StartDrivingFactory: Definition<StartDrivingUseCase>
    get() = {
        StartDrivingUseCase(
            /* driverRepository = */ get(),
            /* getCurrentDriverUseCase = */ get(),
            /* getLastLocationUseCase = */ get(),
        )
    }
