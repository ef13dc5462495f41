/*
 * Starts a driving session for the current driver. It loads the driver and stops with an error if
 * loading fails or the driver is not verified. It then needs a last known location, and sends that
 * location's coordinates with the starting odometer reading to the repository, returning the
 * repository's result unchanged.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.DriverError
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.common.domain.usecase.GetLastLocationUseCase
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver

class StartDrivingUseCase(
    private val repository: DriverRepository,
    private val currentDriver: GetCurrentDriverUseCase,
    private val lastLocation: GetLastLocationUseCase,
) : UseCaseResult<StartDrivingUseCase.Params, Unit>() {
    data class Params(
        val odoStart: Long,
    )

    override suspend fun doWork(params: Params): Result<Unit> {
        // Verify driver exists & is verified
        val current = currentDriver()
        if (current is Result.Error) {
            return Result.Error(current.error)
        }

        /**
         * This check is reached only after loading succeeded, so here it tests the driver's own
         * flag.
         */
        if (!current.isVerified()) {
            return Result.Error(DriverError.NotVerified)
        }

        // Grab last known location for API
        val lng = lastLocation() ?: return Result.Error(DriverError.NoInitialLocation)

        return repository.startDriving(
            latitude = lng.latitude,
            longitude = lng.longitude,
            odoStart = params.odoStart,
        )
    }

    /**
     * A null from getOrNull counts as not verified, so a result without driver data never passes
     * the check.
     */
    private fun Result<Driver>.isVerified() = getOrNull()?.isVerified ?: false
}
