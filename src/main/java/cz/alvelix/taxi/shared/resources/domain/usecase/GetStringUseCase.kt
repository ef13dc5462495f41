/*
 * Suspend use case that turns a string resource ID into text by delegating to ResourceRepository.
 */
package cz.alvelix.taxi.shared.resources.domain.usecase

import cz.alvelix.taxi.shared.resources.domain.ResourceRepository
import cz.dorrevio.taxi.core.base.usecases.UseCase

class GetStringUseCase(
    private val repository: ResourceRepository,
) : UseCase<Int, String>() {
    /**
     * Resolution and failure on a missing ID are left to the repository.
     */
    override suspend fun doWork(params: Int): String {
        return repository.getString(params)
    }
}
