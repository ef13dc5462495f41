/*
 * Adapts AuthSource to the AuthRepository contract. Most calls pass straight through, while plain
 * Boolean answers from the source are wrapped in Result values. Logout is two steps: the source
 * logs out first, and the Ktor client logout runs only if that succeeds.
 */
package cz.dorrevio.taxi.core.auth.data

import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.infrastructure.KtorClientLogout
import kotlinx.coroutines.flow.Flow

@Suppress("TooManyFunctions")
internal class AuthRepositoryImpl(
    private val source: AuthSource,
    private val ktorClientLogout: KtorClientLogout
) : AuthRepository {
    override suspend fun loginWithNumber(phoneNumber: String): Flow<Result<AuthState>> =
        source.loginWithNumber(phoneNumber)

    override suspend fun verifyCodeAndLogin(verificationCode: String): Result<AuthState> =
        source.verifyCodeAndLogin(verificationCode)

    override suspend fun resendVerificationCode(phoneNumber: String): Result<AuthState> =
        source.resendVerificationCode(phoneNumber)

    /**
     * A false answer from the source becomes Result.Error with a default ErrorResult, not
     * Success(false), so callers only ever see Success(true) or an error.
     */
    override suspend fun isLoggedIn(): Result<Boolean> {
        return if (source.isLoggedIn()) {
            Result.Success(true)
        } else {
            Result.Error(ErrorResult())
        }
    }

    override suspend fun logout(): Result<Boolean> {
        // An error from the source is returned unchanged and the Ktor logout is skipped. On
        // success, ktorClientLogout.logout() runs and its Result becomes the overall answer.
        return when (val result = source.logout()) {
            is Result.Error -> result
            is Result.Success -> ktorClientLogout.logout()
        }
    }

    override suspend fun hasEnabledEmailLogin(): Result<Boolean> {
        // Same mapping as isLoggedIn: true gives Success(true) and false gives an error.
        return when (source.hasEnabledEmailLogin()) {
            true -> Result.Success(true)
            false -> Result.Error(ErrorResult())
        }
    }

    override suspend fun enableEmailLogin(email: String, password: String): Result<Unit> =
        source.enableEmailLogin(email, password)

    override suspend fun registerWithEmail(
        email: String,
        password: String,
        phoneNumber: String?
    ): Result<AuthState> = source.registerUserWithEmail(email, password, phoneNumber)

    override suspend fun loginWithEmail(email: String, password: String): Result<AuthState> =
        source.loginUserWithEmail(email, password)

    override suspend fun sendPasswordResetEmail(email: String): Result<AuthState> =
        source.sendPasswordResetEmail(email)
}
