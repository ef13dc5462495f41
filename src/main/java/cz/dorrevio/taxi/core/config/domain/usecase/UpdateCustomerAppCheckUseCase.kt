package cz.dorrevio.taxi.core.config.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.config.domain.RemoteConfigRepository

class UpdateCustomerAppCheckUseCase(
    private val repo: RemoteConfigRepository
) : UseCase<String, String?>() {
    /**
     * Returns null when the given version is at least the remote one; otherwise returns the
     * remote version string.
     */
    override suspend fun doWork(params: String): String? {
        val result = repo.getCustomerAppVersion()
        return if (compareVersions(params, result) >= 0) null else result
    }
}
