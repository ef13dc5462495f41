/*
 * Reports whether a user is logged in by forwarding to the repository; the Unit params are ignored
 * and the Result passes through untouched.
 */
package cz.dorrevio.taxi.core.auth.domain.usecase

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams

class IsLoggedInUseCase(
    private val repository: AuthRepository,
) : UseCaseResultNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Result<Boolean> {
        return repository.isLoggedIn()
    }
}
