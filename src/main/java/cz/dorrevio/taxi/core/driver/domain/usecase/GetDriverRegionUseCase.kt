/*
 * Reads the current driver through GetCurrentDriverUseCase on the Default dispatcher and returns
 * only its region id, passing errors through.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDriverRegionUseCase(
    private val currentDriver: GetCurrentDriverUseCase
) : UseCaseResultNoParams<String>() {

    override suspend fun doWork(params: Unit): Result<String> =
        when (val result = withContext(Dispatchers.Default) { currentDriver() }) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.regionId ?: "")
        }
}
