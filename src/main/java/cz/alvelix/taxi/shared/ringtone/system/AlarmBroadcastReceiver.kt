/*
 * Receives the broadcast from an alarm scheduled by AlarmManagerImpl and hands its MEDIA_URI
 * string to the Koin-injected RingtoneManager, which plays it.
 */
package cz.alvelix.taxi.shared.ringtone.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlarmBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which happens inside onReceive.
     */
    private val ringtoneManager: RingtoneManager by inject()

    /**
     * A null intent, missing extras or a missing MEDIA_URI string ends the call silently, and
     * nothing plays.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let { intent ->
            intent.extras?.let { bundle ->
                val mediaUri = bundle.getString("MEDIA_URI")
                mediaUri?.let { uri ->
                    ringtoneManager.play(uri)
                }
            }
        }
    }
}
