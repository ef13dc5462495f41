/*
 * Adds a car through the driver repository by passing the five Params fields on unchanged and
 * without checks.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class AddDriverCarUseCase(
    private val repository: DriverRepository
) : UseCaseResult<AddDriverCarUseCase.Params, Unit>() {

    /**
     * The arguments go by position, so their order must match addCar's parameter order.
     */
    override suspend fun doWork(params: Params) = repository.addCar(
        params.plate,
        params.brand,
        params.model,
        params.year,
        params.color
    )

    data class Params(
        val plate: String,
        val brand: String,
        val model: String,
        val year: Int,
        val color: String
    )
}
