// Stand-in for FCM's FirebaseMessaging (the served one needs Play services for a token, which Robolectric lacks): a registration token minted in this process.
package com.google.firebase.messaging

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class FirebaseMessaging private constructor() {

    private val lock = Any()
    private val random = SecureRandom()
    private var registrationToken: String? = null
    private var autoInitEnabled = true

    /** The registration token, minted on first request and kept until [deleteToken]. */
    val token: Task<String>
        get() = Tasks.forResult(synchronized(lock) { registrationToken ?: mint().also { registrationToken = it } })

    var isAutoInitEnabled: Boolean
        get() = synchronized(lock) { autoInitEnabled }
        set(value) = synchronized(lock) { autoInitEnabled = value }

    fun deleteToken(): Task<Void> {
        synchronized(lock) { registrationToken = null }
        return Tasks.forResult(null)
    }

    // Shaped like a real token: installation id, then ":APA91b" and the registration part.
    private fun mint(): String = randomText(16) + ":APA91b" + randomText(100)

    private fun randomText(bytes: Int): String =
        Base64.encodeToString(ByteArray(bytes).also(random::nextBytes), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
