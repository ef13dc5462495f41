/*
 * Closed set of authentication outcomes that the login, sign-up, code and password-reset use cases
 * hand back to callers.
 */
package cz.dorrevio.taxi.core.auth.domain.model

sealed class AuthState {
    object Unknown : AuthState()
    object Failed : AuthState()
    class Verified(val userId: String? = null, val phone: String? = null, val email: String? = null) : AuthState()
    object VerificationCodeSent: AuthState()
    class ResetPasswordSent(val email: String): AuthState()
}
