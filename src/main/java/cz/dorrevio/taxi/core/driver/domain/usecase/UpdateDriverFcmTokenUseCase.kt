/*
 * Reads the device token from the repository and, when that succeeds, stores it on the driver,
 * returning the result of that second call.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class UpdateDriverFcmTokenUseCase(
    private val driverRepository: DriverRepository,
) : UseCaseResultNoParams<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        // On error the error is passed on, and any attached data becomes Unit, or null if there
        // was none.
        return when (val deviceToken = driverRepository.getDeviceFcmToken()) {
            is Result.Error -> Result.Error(error = deviceToken.error, data = deviceToken.data?.run { Unit })
            is Result.Success -> driverRepository.setDriverFcmToken(deviceToken.data)
        }
    }
}
