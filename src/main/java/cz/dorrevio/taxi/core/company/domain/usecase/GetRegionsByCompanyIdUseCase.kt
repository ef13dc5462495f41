/*
 * Resolves the regions of the current driver's company by chaining two use cases. The driver must
 * be loaded first because its company id feeds the company lookup. Both calls run on
 * Dispatchers.Default.
 */
package cz.dorrevio.taxi.core.company.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.common.domain.model.LocationRegion
import cz.dorrevio.taxi.core.driver.domain.usecase.GetCurrentDriverUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An error from either step is rewrapped as a new Result.Error carrying the same error, which ends
 * the chain. A null company id is passed to the company lookup as an empty string.
 */
class GetRegionsByCompanyIdUseCase(
    private val currentDriver: GetCurrentDriverUseCase,
    private val getCompany: GetCompanyByIdUseCase
) : UseCaseResultNoParams<List<LocationRegion>>() {

    // Loads the current driver, then the driver's company, and returns that company's regions
    override suspend fun doWork(params: Unit): Result<List<LocationRegion>> = when (val result = withContext(Dispatchers.Default) { currentDriver() }) {
        is Result.Success -> when (val company = withContext(Dispatchers.Default) { getCompany(result.data.companyId ?: "") }) {
            is Result.Success -> Result.Success(company.data.regions)
            is Result.Error -> Result.Error(company.error)
        }
        is Result.Error -> Result.Error(result.error)
    }
}
