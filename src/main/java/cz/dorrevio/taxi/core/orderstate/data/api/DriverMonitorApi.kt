/*
 * Declares flows of driver positions: one driver's nullable location, and Result-wrapped lists of
 * driver id and location pairs for all drivers.
 */
package cz.dorrevio.taxi.core.orderstate.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import kotlinx.coroutines.flow.Flow

interface DriverMonitorApi {
    fun listenToDriver(driverId: String): Flow<LatLng?>
    fun listenToAllDrivers(): Flow<Result<List<Pair<String, LatLng>>>>
    fun listenToAllDriversChanges() : Flow<Result<List<Pair<String, LatLng?>>>>
}
