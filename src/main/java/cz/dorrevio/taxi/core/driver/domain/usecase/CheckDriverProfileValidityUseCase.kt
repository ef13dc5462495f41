/*
 * Loads the current driver and reports the first missing profile piece as a ProfileCheck, or
 * Valid; repository errors pass through unchanged.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver

class CheckDriverProfileValidityUseCase(
    private val repository: DriverRepository
) : UseCaseResultNoParams<ProfileCheck>() {

    override suspend fun doWork(params: Unit): Result<ProfileCheck> = when (val result = repository.getCurrentDriver()) {
        is Result.Success -> Result.Success(isDriverProfileFulfilled(result.data))
        is Result.Error -> Result.Error(result.error)
    }

    /**
     * Checks run from top to bottom and the first one that fails wins, so a driver missing both a
     * photo and a car gets NoProfilePhoto.
     */
    private fun isDriverProfileFulfilled(driver: Driver): ProfileCheck = when {
        driver.firstName.isNullOrEmpty() || driver.lastName.isNullOrEmpty() || driver.email.isNullOrEmpty() -> ProfileCheck.NoNameEmail
        driver.companyId.isNullOrEmpty() -> ProfileCheck.NoCompany
        driver.photoUrl.isNullOrEmpty() -> ProfileCheck.NoProfilePhoto
        // The earlier branches ensure companyId is non-empty whenever NoRegion or NoCar is built.
        driver.regionId == null -> ProfileCheck.NoRegion(driver.companyId)
        driver.car == null -> ProfileCheck.NoCar(driver.companyId)
        else -> ProfileCheck.Valid
    }
}
