/*
 * Contract for reading the odometer value a driver's current shift started with.
 */
package cz.dorrevio.taxi.core.driver.domain

import cz.dorrevio.taxi.core.base.Result

interface ShiftRepository {

    suspend fun getCurrentShiftsStartOdoStateFlow(driverId: String): Result<Long>
}
