/*
 * Returns the repository's current-driver Result unchanged, whether success or error, and is what
 * GetDriverRegionUseCase calls to read the region.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver

class GetCurrentDriverUseCase(
    private val repository: DriverRepository
) : UseCaseResultNoParams<Driver>() {

    override suspend fun doWork(params: Unit): Result<Driver> = repository.getCurrentDriver()
}
