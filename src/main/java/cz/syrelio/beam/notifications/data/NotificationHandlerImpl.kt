/*
 * Turns push messaging on or off through Firebase. Enabling only sets auto-init again. Disabling
 * also deletes the installation and the messaging token.
 */
package cz.syrelio.beam.notifications.data

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import cz.syrelio.beam.shared.domain.NotificationHandler

class NotificationHandlerImpl : NotificationHandler {
    override fun enableNotifications() {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    override fun disableNotifications() {
        FirebaseMessaging.getInstance().isAutoInitEnabled = false
        // Both deletions start on a new thread. Their returned Tasks are not awaited, so the
        // method returns before they finish.
        val deleteTokenThread = Thread {
            FirebaseInstallations.getInstance().delete()
            FirebaseMessaging.getInstance().deleteToken()
        }
        deleteTokenThread.start()
    }

}
