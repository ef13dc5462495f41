/*
 * Koin factory lambda that creates a GetDriverStateFlowUseCase backed by the DriverRepository
 * found in the given scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverStateFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The null qualifier and null parameters select the default repository binding.
 */
val GetDriverStateFlowFactory: Function2<Scope, ParametersHolder, GetDriverStateFlowUseCase> =
    { scope, _ ->
        GetDriverStateFlowUseCase(
            repository = scope.get<DriverRepository>(
                null,
                null
            )
        )
    }
