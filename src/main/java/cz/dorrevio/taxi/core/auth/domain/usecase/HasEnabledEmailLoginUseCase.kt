/*
 * Asks the repository whether email login is enabled and returns its Boolean Result as is; the
 * Unit params carry nothing.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams

class HasEnabledEmailLoginUseCase(private val repository: AuthRepository) :
    UseCaseResultNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Result<Boolean> {
        return repository.hasEnabledEmailLogin()
    }
}
