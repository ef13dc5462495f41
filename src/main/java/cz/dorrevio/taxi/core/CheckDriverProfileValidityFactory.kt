/*
 * Koin definition lambda that builds a CheckDriverProfileValidityUseCase from the DriverRepository
 * resolved in the calling scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.CheckDriverProfileValidityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored, and the two nulls ask for the unqualified repository without
 * parameters.
 */
val CheckDriverProfileValidityFactory: Function2<Scope, ParametersHolder, CheckDriverProfileValidityUseCase> =
    { scope, _ ->
        CheckDriverProfileValidityUseCase(
            repository = scope.get<DriverRepository>(
                null,
                null
            )
        )
    }
