// Stand-in for FCM's RemoteMessage (firebase-messaging is replaced here): a message read from the data bundle FCM delivers.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    class Notification internal constructor(bundle: Bundle) {
        val titleLocalizationKey: String? = bundle.notificationString("title_loc_key")
        val bodyLocalizationKey: String? = bundle.notificationString("body_loc_key")
    }

    /** Present when the message is a display notification ("gcm.n.e" = "1"). */
    val notification: Notification?
        get() = if (bundle.notificationString("e") == "1") Notification(bundle) else null
}

private fun Bundle.notificationString(key: String): String? =
    getString("gcm.n.$key") ?: getString("gcm.notification.$key")
