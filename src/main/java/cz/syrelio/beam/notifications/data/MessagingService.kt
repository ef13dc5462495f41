/*
 * Turns Firebase Cloud Messaging pushes into system notifications that open the home activity.
 * onMessageReceived looks up the title and body localization keys as app string resources and
 * passes the text to sendNotification. sendNotification builds the launch PendingIntent, registers
 * the channel on Android O and later, and posts the notification under a fixed id. onNewToken only
 * logs that a token arrived.
 */
package cz.syrelio.beam.notifications.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import cz.syrelio.beam.notifications.R
import org.koin.core.component.KoinComponent
import timber.log.Timber

class MessagingService : FirebaseMessagingService(), KoinComponent {

    companion object {

        /**
         * The builder and the channel must use the same id, or the notification will not show on
         * Android O and later.
         */
        const val CHANNEL_ID = "channelId"

        const val APP_PACKAGE_PATH = "cz.syrelio.beam"
        const val MODULE_PATH = "home.presentation"
        /**
         * Resolves to "cz.syrelio.beam.home.presentation.HomeActivity". It must match the
         * activity's real class name.
         */
        const val START_ACTIVITY_PATH = "$APP_PACKAGE_PATH.$MODULE_PATH.HomeActivity"

        /**
         * Returns null when context or name is null, or when no string resource with that name
         * exists (getIdentifier gives 0). Otherwise it returns the resource's text.
         */
        fun getStringWithIdentifier(context: Context?, name: String?): String? {
            return context
                ?.resources
                ?.getIdentifier(name ?: return null, "string", context.packageName)
                ?.takeIf { it != 0 }
                ?.let { context.resources?.getString(it) }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        var notificationTitle: String? = null
        var notificationBody: String? = null
        // Only the localization keys are read. Literal title or body text and any data payload are
        // ignored.
        remoteMessage.notification?.let {
            notificationTitle = getStringWithIdentifier(
                applicationContext, remoteMessage.notification?.titleLocalizationKey)
            notificationBody = getStringWithIdentifier(
                applicationContext, remoteMessage.notification?.bodyLocalizationKey)
        }
        // This runs even without a notification payload, so a notification with a null title and
        // body is posted.
        sendNotification(notificationTitle, notificationBody)
    }

    private fun sendNotification(notificationTitle: String?, notificationBody: String?) {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName(APP_PACKAGE_PATH, START_ACTIVITY_PATH)
        }
        val pendingIntent =
            PendingIntent.getActivity(
                this, 0, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // FLAG_IMMUTABLE exists only from API 23, hence the check. Request code 0 with
                    // FLAG_UPDATE_CURRENT means every message reuses one PendingIntent.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                })
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setContentTitle(notificationTitle)
            .setContentText(notificationBody)
            .setSound(defaultSoundUri)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating an existing channel again changes nothing, so this is safe on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's user-visible name is the app's label.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    applicationInfo.loadLabel(packageManager),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, builder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is not sent anywhere, and its value is not logged.
        Timber.d("New registration token received")
    }
}
