/*
 * Hands back the repository's getMyCars result unchanged, so the car list or any error it reports
 * reaches the caller as is.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.company.domain.model.Car
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class GetMyCarsUseCase(private val repository: DriverRepository) : UseCaseResultNoParams<List<Car>>() {
    override suspend fun doWork(params: Unit): Result<List<Car>> {
        return repository.getMyCars()
    }
}
