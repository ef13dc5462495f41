/*
 * Finds the odometer reading at the start of a driver's current shift using two sequential
 * Firestore reads. The driver document supplies currentShiftId, which selects a document in the
 * driver's shift collection. Each missing value returns its own DriverError.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.firestore.FirebaseFirestore
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.DriverError
import cz.dorrevio.taxi.core.driver.data.api.FirestoreShiftApi
import cz.dorrevio.taxi.core.infrastructure.common.FireStorePaths
import cz.dorrevio.taxi.core.infrastructure.common.awaitGet

class FirestoreShiftApiImpl(
    private val fireStore: FirebaseFirestore
): FirestoreShiftApi {
    override suspend fun getCurrentShiftsStartOdoStateFlow(driverId: String): Result<Long> {
        val snapshot = fireStore
            .collection("drivers")
            .document(driverId)
            .awaitGet()

        // getString yields null for a missing field or document; the error then returns before the
        // second read.
        val currentShiftId = snapshot.getString("currentShiftId")
            ?: return Result.Error(
                DriverError.NoCurrentShift()  //TODO Result.Error/Nullable
            )

        val odoShiftSnapshot = fireStore
            .collection(
                FireStorePaths.driverShifts(driverId)
            )
            .document(currentShiftId)
            .awaitGet()

        // The dotted path reads the nested start field of the odometer map; if it is absent,
        // NoOdoStart is returned.
        val odoShiftStart = odoShiftSnapshot.getLong("odometer.start")
            ?: return Result.Error(
                DriverError.NoOdoStart()  //TODO Result.Error/Nullable
            )

        return Result.Success(odoShiftStart)
    }
}
