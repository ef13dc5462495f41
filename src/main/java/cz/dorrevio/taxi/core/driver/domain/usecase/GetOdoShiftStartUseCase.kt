/*
 * Finds the current driver, then asks the shift repository for the odometer value at that driver's
 * current shift start, passing a failed driver lookup straight through as an error.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.ShiftRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver

class GetOdoShiftStartUseCase(private val repository: DriverRepository, private val shiftRepository: ShiftRepository) :
    UseCaseResultNoParams<Long?>() {

    override suspend fun doWork(params: Unit): Result<Long?> {
        // Only the Error case is matched; any other result is taken as Success and its driver id
        // is used.
        return when (val driverResult = repository.getCurrentDriver()) {
            is Result.Error -> Result.Error(driverResult.error)
            else -> shiftRepository.getCurrentShiftsStartOdoStateFlow((driverResult as Result.Success<Driver>).data.id)
        }
    }
}
