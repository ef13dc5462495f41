/*
 * Declares Firestore driver operations: flows of a driver's record and state string by id, and a
 * suspend call that stores the driver's FCM token.
 */
package cz.dorrevio.taxi.core.driver.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto
import kotlinx.coroutines.flow.Flow

interface FirestoreDriverApi {

    fun getDriverFlow(driverId: String): Flow<Result<DriverDto>>

    fun getDriverStateFlow(driverId: String): Flow<Result<String>>

    suspend fun setDriverFcmToken(driverId: String, token: String): Result<Unit>
}
