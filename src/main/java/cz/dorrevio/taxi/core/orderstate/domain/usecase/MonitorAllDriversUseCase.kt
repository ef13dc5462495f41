/*
 * Returns the drivers repository's flow of all drivers with locations as is; values already arrive
 * wrapped in Result from the repository, so no mapping is done here.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseFlowResultNoParams
import cz.dorrevio.taxi.core.orderstate.domain.MonitorDriversRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.DriverWithLocation

import kotlinx.coroutines.flow.Flow

/** Returns a [Flow] of all drivers with their locations. */
class MonitorAllDriversUseCase(
    private val repo: MonitorDriversRepository,
) : UseCaseFlowResultNoParams<List<DriverWithLocation>>() {

    override suspend fun doWork(params: Unit): Flow<Result<List<DriverWithLocation>>> =
        repo.monitorAllDrivers()
}
