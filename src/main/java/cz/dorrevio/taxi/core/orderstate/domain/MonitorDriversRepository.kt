/*
 * Exposes one suspending call that returns a flow of Result-wrapped lists of drivers with their
 * locations.
 */
package cz.dorrevio.taxi.core.orderstate.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.orderstate.domain.model.DriverWithLocation
import kotlinx.coroutines.flow.Flow

interface MonitorDriversRepository {
    suspend fun monitorAllDrivers(): Flow<Result<List<DriverWithLocation>>>
}
