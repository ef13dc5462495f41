/*
 * Ends the current driving session by passing the final odometer reading and the optional fuel and
 * other costs to the repository.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class EndDrivingUseCase(
    private val repository: DriverRepository
) : UseCaseResult<EndDrivingUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params): Result<Unit> = repository.endDriving(
        params.odoEnd, params.fuelCost, params.fuelValue, params.otherCost, params.otherDescription
    )

    /**
     * Only odoEnd is required; cost fields that are left out default to null and are passed on as
     * null.
     */
    data class Params(
        val odoEnd: Long, val fuelCost: Long? = null, val fuelValue: Double? = null,
        val otherCost: Long? = null, val otherDescription: String? = null
    )
}
