/*
 * Plays sounds through Android's RingtoneManager and keeps the latest Ringtone in a field so
 * stopAll can stop it. Reads the ringer mode from AudioManager.
 */
package cz.alvelix.taxi.shared.ringtone.system

import android.content.Context
import android.media.AudioManager
import android.media.Ringtone
import android.net.Uri

class RingtoneManagerImpl(private val context: Context) : RingtoneManager {

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var ringtone: Ringtone? = null

    override fun play(uri: String) {
        // The field always takes the newest result, even null for an unplayable URI; stopAll acts
        // only on this one.
        ringtone = android.media.RingtoneManager.getRingtone(context, Uri.parse(uri)).also {
            it?.play()
        }
    }

    override fun stopAll() {
        ringtone?.let {
            if (it.isPlaying) it.stop()
        }
    }

    override fun isNormalSoundModeEnabled(): Boolean {
        // Silent and vibrate modes both return false.
        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }
}
