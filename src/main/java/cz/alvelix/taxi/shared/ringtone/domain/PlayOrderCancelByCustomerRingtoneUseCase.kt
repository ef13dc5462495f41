/*
 * Schedules the sound for an order the customer cancelled. AlarmManagerImpl uses the system
 * default notification tone for it rather than a bundled resource.
 */
package cz.alvelix.taxi.shared.ringtone.domain

import cz.alvelix.taxi.shared.ringtone.system.AlarmManager
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams

class PlayOrderCancelByCustomerRingtoneUseCase(private val alarmManager: AlarmManager) : UseCaseNoParams<Unit>() {
    override suspend fun doWork(params: Unit) = alarmManager.createOrderCancelledByUserAlarm()
}
