/*
 * Schedules the new-order alarm sound through the injected AlarmManager. No delay argument is
 * passed, so the parameter's default delay applies.
 */
package cz.alvelix.taxi.shared.ringtone.domain

import cz.alvelix.taxi.shared.ringtone.system.AlarmManager
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams

class PlayNewOrderRingtoneUseCase(private val alarmManager: AlarmManager) : UseCaseNoParams<Unit>() {
    override suspend fun doWork(params: Unit) = alarmManager.createNewOrderAlarm()
}
