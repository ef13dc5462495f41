/*
 * Declares one suspend call that fetches a driver's current shift starting odometer value.
 */
package cz.dorrevio.taxi.core.driver.data.api

import cz.dorrevio.taxi.core.base.Result

interface FirestoreShiftApi {

    suspend fun getCurrentShiftsStartOdoStateFlow(driverId: String): Result<Long>
}
