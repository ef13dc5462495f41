/*
 * Declares the auth operations the repository delegates to. Unlike the repository, isLoggedIn and
 * hasEnabledEmailLogin return bare Booleans, and it adds currentUid and getToken.
 */
package cz.dorrevio.taxi.core.auth.data

import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Result
import kotlinx.coroutines.flow.Flow

@Suppress("TooManyFunctions")
interface AuthSource {
    suspend fun loginWithNumber(phoneNumber: String): Flow<Result<AuthState>>
    suspend fun verifyCodeAndLogin(verificationCode: String): Result<AuthState>
    suspend fun resendVerificationCode(phoneNumber: String): Result<AuthState>
    suspend fun sendPasswordResetEmail(email: String): Result<AuthState>
    suspend fun isLoggedIn(): Boolean
    suspend fun logout(): Result<Boolean>
    suspend fun hasEnabledEmailLogin(): Boolean
    suspend fun enableEmailLogin(email: String, password: String): Result<Unit>
    /**
     * phoneNumber defaults to null, so an email registration can be made without a phone number.
     */
    suspend fun registerUserWithEmail(email: String, password: String, phoneNumber: String? = null): Result<AuthState>
    suspend fun loginUserWithEmail(email: String, password: String): Result<AuthState>
    /**
     * currentUid is the only member that does not suspend, and it wraps the id in a Result.
     */
    fun currentUid(): Result<String>
    suspend fun getToken(forceRefresh: Boolean = false): String
}
