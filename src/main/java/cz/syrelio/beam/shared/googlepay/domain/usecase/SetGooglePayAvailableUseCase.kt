/*
 * Writes the given availability flag to the controller and returns Result.Success once that call
 * returns, so this use case itself never builds a failure result.
 */
package cz.syrelio.beam.shared.googlepay.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.syrelio.beam.shared.googlepay.domain.GooglePlayAvailabilityController

class SetGooglePayAvailableUseCase(
    private val controller: GooglePlayAvailabilityController
) : UseCaseResult<Boolean, Unit>() {
    override suspend fun doWork(params: Boolean): Result<Unit> {
        controller.setGooglePayAvailability(params)

        return Result.Success(Unit)
    }
}
