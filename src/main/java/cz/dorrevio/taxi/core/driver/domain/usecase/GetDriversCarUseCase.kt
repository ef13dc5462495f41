/*
 * Looks up the current driver through GetCurrentDriverUseCase and reduces the result to the id of
 * the driver's car, handing any lookup error on in a new Result.Error.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDriversCarUseCase(
    private val currentDriver: GetCurrentDriverUseCase,
) : UseCaseResultNoParams<String>() {

    override suspend fun doWork(params: Unit): Result<String> {
        // The lookup runs on Dispatchers.Default; a driver without a car still yields Success,
        // with an empty id rather than an error.
        return when (val result = withContext(Dispatchers.Default) {
            currentDriver()
        }) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.car?.id ?: "")
        }
    }
}
