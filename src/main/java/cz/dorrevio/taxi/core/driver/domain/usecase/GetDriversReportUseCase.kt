/*
 * Fetches the driver's order statistics for a begin–end range from DriverRepository and returns
 * them as a Result.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.DriverOrderStats

class GetDriversReportUseCase(private val repository: DriverRepository)
    : UseCaseResult<GetDriversReportUseCase.Params, DriverOrderStats>() {

    /**
     * Both bounds go to the repository unchanged and in this order; nothing here checks that begin
     * precedes end.
     */
    data class Params(val begin: Long, val end: Long)

    /**
     * A Success is returned as the same object, while an Error is rewrapped in a new Result.Error
     * carrying the same error.
     */
    override suspend fun doWork(params: Params): Result<DriverOrderStats> =
            when (val result = repository.getDriversReport(params.begin, params.end)) {
                is Result.Error -> Result.Error(result.error)
                is Result.Success -> result
            }
}
