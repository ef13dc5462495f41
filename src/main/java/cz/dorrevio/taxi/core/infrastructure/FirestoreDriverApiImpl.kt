/*
 * Reads and writes documents in the Firestore "drivers" collection, keyed by driver id. Two
 * methods turn a document snapshot listener into a Flow of Result values that emits on each change
 * and detaches the listener when collection stops. A suspend method writes one field and maps any
 * failure into Result.Error.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.firestore.FirebaseFirestore
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.driver.data.api.FirestoreDriverApi
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto
import cz.dorrevio.taxi.core.infrastructure.common.toDriverDto
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

internal class FirestoreDriverApiImpl(
    private val fireStore: FirebaseFirestore
) : FirestoreDriverApi {

    override fun getDriverStateFlow(driverId: String): Flow<Result<String>> = callbackFlow {
        val listener = fireStore.collection("drivers").document(driverId)
            .addSnapshotListener { snapshot, error ->
                val result: Result<String> = if (snapshot != null && snapshot.exists()) {
                    // A missing "state" field yields Success with an empty string rather than an
                    // error.
                    Result.Success(snapshot.getString("state") ?: "")
                } else {
                    // Reached both on a listener error and when the document does not exist; in
                    // the second case error is null.
                    Result.Error(ErrorResult("Firebase error", error), null)
                }
                // trySend does not suspend inside the callback, and its result is ignored, so a
                // value the channel rejects is dropped.
                trySend(result)
            }

        // Keeps the flow open until cancellation, then removes the listener so no further
        // snapshots arrive.
        awaitClose { listener.remove() }
    }

    override fun getDriverFlow(driverId: String): Flow<Result<DriverDto>> = callbackFlow {
        val listener = fireStore.collection("drivers").document(driverId)
            .addSnapshotListener { snapshot, error ->
                val result: Result<DriverDto> = if (snapshot != null && snapshot.exists()) {
                    Result.Success(snapshot.toDriverDto())
                } else {
                    Result.Error(ErrorResult("Firebase error", error), null)
                }
                trySend(result)
            }

        awaitClose { listener.remove() }
    }

    override suspend fun setDriverFcmToken(driverId: String, token: String): Result<Unit> {
        return try {
            fireStore.collection("drivers")
                .document(driverId)
                .update("fcmRegistrationToken", token)
                .await()

            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Error(
                when (e) {
                    is FirebaseNetworkException -> CommonError.NoNetworkConnection(e)
                    else -> ErrorResult(throwable = e)
                }
            )
        }
    }
}
