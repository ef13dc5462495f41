/*
 * Stops whatever the injected RingtoneManager is playing. In RingtoneManagerImpl, that is only the
 * most recently started ringtone.
 */
package cz.alvelix.taxi.shared.ringtone.domain

import cz.alvelix.taxi.shared.ringtone.system.RingtoneManager
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams

class StopAllRingtonesUseCase(private val ringtoneManager: RingtoneManager) : UseCaseNoParams<Unit>() {
    override suspend fun doWork(params: Unit) = ringtoneManager.stopAll()
}
