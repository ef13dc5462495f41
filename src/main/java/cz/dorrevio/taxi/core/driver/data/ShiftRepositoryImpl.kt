/*
 * Gives the domain layer shift data by forwarding the start-odometer state flow request for a
 * driver unchanged to the Firestore shift API.
 */
package cz.dorrevio.taxi.core.driver.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.driver.data.api.FirestoreShiftApi
import cz.dorrevio.taxi.core.driver.domain.ShiftRepository

class ShiftRepositoryImpl(
    private val firestoreShiftApi: FirestoreShiftApi
) : ShiftRepository {
    override suspend fun getCurrentShiftsStartOdoStateFlow(driverId: String) =
        firestoreShiftApi.getCurrentShiftsStartOdoStateFlow(driverId)
}
