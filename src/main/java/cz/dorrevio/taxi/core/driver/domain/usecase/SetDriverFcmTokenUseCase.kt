/*
 * Passes the given token string straight to DriverRepository.setDriverFcmToken and returns the
 * repository's result unchanged, with no checks.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class SetDriverFcmTokenUseCase(
    private val driverRepository: DriverRepository
) : UseCaseResult<String, Unit>() {

    override suspend fun doWork(params: String) =
        driverRepository.setDriverFcmToken(params)
}
