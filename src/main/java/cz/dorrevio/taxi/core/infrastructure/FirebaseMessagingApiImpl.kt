/*
 * Fetches this device's Firebase Cloud Messaging token and reports the outcome as a Result instead
 * of throwing.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.messaging.FirebaseMessaging
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.common.data.FirebaseMessagingApi
import kotlinx.coroutines.tasks.await

class FirebaseMessagingApiImpl(private val firebaseMessaging: FirebaseMessaging) :
    FirebaseMessagingApi {

    override suspend fun getDeviceFcmToken(): Result<String> = try {
        // await suspends until the token task finishes and throws if the task failed, which lands
        // in the catch below.
        Result.Success(firebaseMessaging.token.await())
    } catch (throwable: Throwable) {
        // Network failures get their own NoNetworkConnection error so callers can tell being
        // offline from other failures.
        Result.Error(
            when (throwable) {
                is FirebaseNetworkException -> CommonError.NoNetworkConnection(throwable)
                else -> ErrorResult(throwable = throwable)
            }
        )
    }
}
