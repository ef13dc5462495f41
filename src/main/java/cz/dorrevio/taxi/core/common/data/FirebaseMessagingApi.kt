package cz.dorrevio.taxi.core.common.data

import cz.dorrevio.taxi.core.base.Result

/**
 * Success may still carry a null token, so callers must check both the Result and the value.
 */
interface FirebaseMessagingApi {

    /**
     * Method retrieves the unique client's token for Firebase Messaging service
     */
    suspend fun getDeviceFcmToken(): Result<String?>
}
