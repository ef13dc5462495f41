/*
 * Produces a GetDriversReportUseCase for Koin, taking its repository from the supplied scope and
 * discarding any parameters the caller passes.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversReportUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val GetDriversReportFactory: Function2<Scope, ParametersHolder, GetDriversReportUseCase> = {
    scope, _ -> GetDriversReportUseCase(repository = scope.get<DriverRepository>(null, null))
}
