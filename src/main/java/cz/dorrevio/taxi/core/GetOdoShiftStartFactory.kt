package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.ShiftRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.GetOdoShiftStartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the use case from both the [DriverRepository] and the [ShiftRepository].
 */
val GetOdoShiftStartFactory: Function2<Scope, ParametersHolder, GetOdoShiftStartUseCase> =
    { scope, _ ->
        GetOdoShiftStartUseCase(
            driverRepository = scope.get<DriverRepository>(
                null,
                null
            ),
            shiftRepository = scope.get<ShiftRepository>(
                null,
                null
            ),
        )
    }
