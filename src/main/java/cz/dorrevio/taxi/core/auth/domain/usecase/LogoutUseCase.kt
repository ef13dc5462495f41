/*
 * Logs the user out only after checking, through the driver repository, that a current driver
 * exists and is offline; otherwise it returns an error and never calls logout.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver

class LogoutUseCase(
    private val repository: AuthRepository,
    private val driverRepository: DriverRepository,
) :
    UseCaseResultNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Result<Boolean> {
        // A null from getOrNull ends here with an error, so logout never runs while the driver
        // state is unknown.
        val driver = driverRepository.getCurrentDriver().getOrNull()
            ?: return Result.Error(ErrorResult("Could not get driver"))

        // Any driver state other than OFFLINE blocks logout.
        if (driver.state != Driver.State.OFFLINE) {
            return Result.Error(ErrorResult("Must be offline to log out"))
        }

        return repository.logout()
    }
}
