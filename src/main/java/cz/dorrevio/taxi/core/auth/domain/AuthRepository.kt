/*
 * Domain-level authentication contract. Phone login returns a Flow of AuthState results, while
 * every other operation suspends and returns a single Result.
 */
package cz.dorrevio.taxi.core.auth.domain

import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Result
import kotlinx.coroutines.flow.Flow

@Suppress("TooManyFunctions")
interface AuthRepository {
    suspend fun loginWithNumber(phoneNumber: String): Flow<Result<AuthState>>
    suspend fun verifyCodeAndLogin(verificationCode: String): Result<AuthState>
    suspend fun resendVerificationCode(phoneNumber: String): Result<AuthState>
    /**
     * The implementation reports a "no" from isLoggedIn and hasEnabledEmailLogin as Result.Error
     * rather than Success(false).
     */
    suspend fun isLoggedIn(): Result<Boolean>
    suspend fun logout(): Result<Boolean>
    suspend fun hasEnabledEmailLogin(): Result<Boolean>
    suspend fun enableEmailLogin(email: String, password: String): Result<Unit>
    /**
     * phoneNumber is optional and defaults to null.
     */
    suspend fun registerWithEmail(email: String, password: String, phoneNumber: String? = null): Result<AuthState>
    suspend fun loginWithEmail(email: String, password: String): Result<AuthState>
    suspend fun sendPasswordResetEmail(email: String): Result<AuthState>
}
