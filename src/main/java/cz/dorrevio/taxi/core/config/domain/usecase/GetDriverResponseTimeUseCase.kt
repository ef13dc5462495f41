/*
 * Wraps the remote driver response time in a no-parameter use case.
 */
package cz.dorrevio.taxi.core.config.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.config.domain.RemoteConfigRepository

class GetDriverResponseTimeUseCase(
    private val repo: RemoteConfigRepository
) : UseCaseNoParams<Long>() {
    /**
     * Returns the repository value as is, with no check.
     */
    override suspend fun doWork(params: Unit) = repo.getDriverResponseTime()
}
