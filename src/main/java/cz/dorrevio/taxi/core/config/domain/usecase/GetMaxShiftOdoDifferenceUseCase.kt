/*
 * Turns the nullable remote maximum shift odometer difference into a Result, mapping null to an
 * error.
 */
package cz.dorrevio.taxi.core.config.domain.usecase

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.config.domain.RemoteConfigRepository

class GetMaxShiftOdoDifferenceUseCase(
    private val remoteConfig: RemoteConfigRepository
) : UseCaseResultNoParams<Long>() {
    override suspend fun doWork(params: Unit): Result<Long> {
        val result = remoteConfig.getMaxShiftOdoDifference()
        // Only null fails; zero or negative values still succeed.
        return if (result != null)
            Result.Success(result)
        else
            Result.Error(ErrorResult(Long::class.simpleName + " Object is null"))
    }
}
