/*
 * Suspend use case that maps a country code string to a flag resource ID through
 * ResourceRepository.
 */
package cz.alvelix.taxi.shared.resources.domain.usecase

import cz.alvelix.taxi.shared.resources.domain.ResourceRepository
import cz.dorrevio.taxi.core.base.usecases.UseCase

class GetFlagResourceUseCase(
    private val repository: ResourceRepository,
) : UseCase<String, Int>() {
    /**
     * Any unknown code or its case is handled by the repository, not here.
     */
    override suspend fun doWork(params: String): Int {
        return repository.getFlag(params)
    }
}
