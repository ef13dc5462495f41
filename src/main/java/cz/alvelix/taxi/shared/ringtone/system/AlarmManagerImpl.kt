/*
 * Schedules one-shot wall-clock alarms that broadcast to AlarmBroadcastReceiver. Each alarm
 * carries the URI of the sound to play when it fires. Both public methods pick a URI and pass it,
 * with a delay, to createAlarm.
 */
package cz.alvelix.taxi.shared.ringtone.system

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.datetime.Clock
import android.app.AlarmManager as AndroidAlarmManager

class AlarmManagerImpl(private val context: Context) : AlarmManager {

    /**
     * Points at the bundled raw resource driver_new_order_sound, resolved against the
     * application's own package name.
     */
    private val newOrderAudioUri: Uri =
        Uri.parse("android.resource://${context.applicationContext.packageName}/raw/driver_new_order_sound")

    private val androidAlarmManager: AndroidAlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AndroidAlarmManager

    override fun createOrderCancelledByUserAlarm(delay: Long) = createAlarm(
        android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION),
        delay
    )

    override fun createNewOrderAlarm(delay: Long) = createAlarm(newOrderAudioUri, delay)

    private fun createAlarm(audioUri: Uri, delay: Long) {
        val intent = Intent(context, AlarmBroadcastReceiver::class.java)
        intent.putExtra("MEDIA_URI", audioUri.toString())
        // With request code 0, intent data makes the two sounds' PendingIntents distinct, because
        // extras are ignored when matching. A repeat alarm for the same sound reuses the
        // PendingIntent, so it replaces the earlier alarm.
        intent.data = audioUri

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // Indexed assignment calls set(type, triggerAtMillis, operation). RTC_WAKEUP fires at now
        // plus delay even if the device is asleep; for example, delay 2000 fires about two seconds
        // later.
        androidAlarmManager[
            AndroidAlarmManager.RTC_WAKEUP,
            Clock.System.now().toEpochMilliseconds() + delay
        ] = pendingIntent
    }
}
