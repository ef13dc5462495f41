package cz.dorrevio.taxi.core.common.data

import cz.dorrevio.taxi.core.base.Result

interface FirebaseMessagingApi {

    /**
     * Method retrieves the unique client's token for Firebase Messaging service
     */
    suspend fun getDeviceFcmToken(): Result<String>
}
