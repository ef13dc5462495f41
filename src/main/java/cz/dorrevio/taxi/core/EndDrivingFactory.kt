/*
 * Builds an EndDrivingUseCase each time it is invoked, wiring in the scope's DriverRepository.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.EndDrivingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution fails if no unqualified DriverRepository is defined in the scope.
 */
val EndDrivingFactory: Function2<Scope, ParametersHolder, EndDrivingUseCase> = { scope, _ ->
    EndDrivingUseCase(repository = scope.get<DriverRepository>(
        null,
        null
    ))
}
