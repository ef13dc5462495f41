/*
 * Passes the given string straight to DriverRepository.setCompany and returns the repository's
 * result unchanged, with no checks of its own.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class SelectDriverCompanyUseCase(
    private val driverRepository: DriverRepository
) : UseCaseResult<String, Unit>() {

    override suspend fun doWork(params: String) =
        driverRepository.setCompany(params)
}
