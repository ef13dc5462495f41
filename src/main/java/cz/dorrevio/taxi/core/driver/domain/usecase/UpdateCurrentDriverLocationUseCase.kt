/*
 * Sends a coordinate pair to the repository as the driver's location, reading the first value as
 * latitude and the second as longitude, so callers must keep that order.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class UpdateCurrentDriverLocationUseCase(
    private val repository: DriverRepository,
) : UseCaseResult<Pair<Double, Double>, Unit>() {
    override suspend fun doWork(params: Pair<Double, Double>): Result<Unit> {
        return repository.updateDriverLocation(
            latitude = params.first,
            longitude = params.second
        )
    }
}
