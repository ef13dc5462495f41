/*
 * Persists both preference values in a Settings store under fixed string keys, and the schedule
 * getter returns null until a timestamp has first been stored.
 */
package cz.syrelio.beam.shared.preferences

import com.russhwolf.settings.Settings

internal class AppPreferencesRepositoryImpl(
    private val settings: Settings
) : AppPreferencesRepository {


    private val ADD_CARD_SCHEDULE_KEY = "ADD_CARD_SCHEDULE_KEY"
    private val TAP_TUTORIAL_KEY = "TAP_TUTORIAL_KEY"

    override fun getNextScheduledAddCardTimestamp(): Long? {
        return settings.getLongOrNull(ADD_CARD_SCHEDULE_KEY)
    }

    override fun setNextScheduledAddCardTimestamp(timestamp: Long) {
        settings.putLong(ADD_CARD_SCHEDULE_KEY, timestamp)
    }

    override fun getTapTutorialWasShown(): Boolean {
        // Reads false until setTapTutorialWasShown has run once, and nothing in this class resets
        // the flag to false.
        return settings.getBoolean(TAP_TUTORIAL_KEY, false)
    }

    override fun setTapTutorialWasShown() {
        settings.putBoolean(TAP_TUTORIAL_KEY, true)
    }

}
