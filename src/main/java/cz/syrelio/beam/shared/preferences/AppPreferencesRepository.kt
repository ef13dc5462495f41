/*
 * Declares storage for the next scheduled add-card time and whether the tap tutorial was shown.
 */
package cz.syrelio.beam.shared.preferences

interface AppPreferencesRepository {
    fun getNextScheduledAddCardTimestamp(): Long?
    fun setNextScheduledAddCardTimestamp(timestamp: Long)

    fun getTapTutorialWasShown(): Boolean
    fun setTapTutorialWasShown()
}
