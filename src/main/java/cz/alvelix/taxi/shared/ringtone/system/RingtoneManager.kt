package cz.alvelix.taxi.shared.ringtone.system

/**
 * Abstracts sound playback, stopping, and ringer-mode checks.
 */
interface RingtoneManager {
    fun play(uri: String)
    fun stopAll()
    fun isNormalSoundModeEnabled(): Boolean
}
