/*
 * Runs the repository's restart as a parameterless use case; with the shown source this drops and
 * re-registers provider updates.
 */
package cz.syrelio.beam.shared.location.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.syrelio.beam.shared.location.domain.LocationRepository

/** Restarts location updates using the available sources. **/
class RestartLocationTrackingUseCase(
    private val repo: LocationRepository,
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.restart()
    }
}
