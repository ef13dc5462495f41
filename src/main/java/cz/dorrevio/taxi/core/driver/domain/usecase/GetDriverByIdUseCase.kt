/*
 * Looks up one driver by id: the use case's parameter is the bare id string, which goes straight
 * to the repository, and its Result is returned unchanged.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver

class GetDriverByIdUseCase(
    private val repository: DriverRepository
) : UseCaseResult<String, Driver>() {

    override suspend fun doWork(params: String): Result<Driver> = repository.getDriver(params)
}
