/*
 * Reports, as a use-case result, whether the device ringer is in normal sound mode.
 */
package cz.alvelix.taxi.shared.ringtone.domain

import cz.alvelix.taxi.shared.ringtone.system.RingtoneManager
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams

class IsNormalRingtoneEnabledUseCase(private val ringtoneManager: RingtoneManager) : UseCaseResultNoParams<Boolean>() {
    override suspend fun doWork(params: Unit): Result<Boolean> {
        val isNormalSoundModeEnabled = ringtoneManager.isNormalSoundModeEnabled()
        // Only a true reading becomes Success, so Success always carries true; silent or vibrate
        // mode yields Error with a default ErrorResult, not Success(false).
        return if (isNormalSoundModeEnabled) Result.Success(isNormalSoundModeEnabled)
        else Result.Error(ErrorResult())
    }
}
