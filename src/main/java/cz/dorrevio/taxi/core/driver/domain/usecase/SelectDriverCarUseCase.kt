/*
 * Passes the given string straight to DriverRepository.setCar and returns the repository's result
 * unchanged, with no checks.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class SelectDriverCarUseCase(
    private val driverRepository: DriverRepository
) : UseCaseResult<String, Unit>() {

    override suspend fun doWork(params: String) =
        driverRepository.setCar(params)
}
