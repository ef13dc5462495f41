package cz.alvelix.taxi.shared.ringtone.system

/**
 * Default wait before a scheduled sound plays, in milliseconds.
 */
private const val DEFAULT_ALARM_DELAY = 2000L

/**
 * Schedules order sounds to be played after [delay] ms by AlarmBroadcastReceiver.
 */
interface AlarmManager {

    fun createNewOrderAlarm(delay: Long = DEFAULT_ALARM_DELAY)

    fun createOrderCancelledByUserAlarm(delay: Long = DEFAULT_ALARM_DELAY)
}
