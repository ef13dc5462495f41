/*
 * Returns the controller's availability flow without parameters; callers collect it to follow
 * every value set through the same controller.
 */
package cz.syrelio.beam.shared.googlepay.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.syrelio.beam.shared.googlepay.domain.GooglePlayAvailabilityController
import kotlinx.coroutines.flow.Flow

class IsGooglePayAvailableUseCase(
    private val controller: GooglePlayAvailabilityController
) : UseCaseNoParams<Flow<Boolean>>() {
    override suspend fun doWork(params: Unit): Flow<Boolean> = controller.isGooglePayAvailable
}
