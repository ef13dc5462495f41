/*
 * Signs a driver in by passing the fields of Params to the repository.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class SignInDriverUseCase(
    private val repository: DriverRepository
) : UseCaseResult<SignInDriverUseCase.Params, Unit>() {

    /**
     * Arguments go by position, so their order must match signInDriver's parameters; most are
     * Strings, so a swap would still compile.
     */
    override suspend fun doWork(params: Params) =
        repository.signInDriver(
            params.id,
            params.firstName,
            params.lastName,
            params.email,
            params.phone,
            params.companyId,
            params.fcmToken
        )

    /**
     * Only id and phone are required; every other field defaults to null when the caller leaves it
     * out.
     */
    data class Params(
        val id: String,
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val phone: String,
        val companyId: String? = null,
        val fcmToken: String? = null
    )
}
