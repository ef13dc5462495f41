/*
 * Groups sign-in, sign-up, driver-creation and password-reset failures into one sealed ErrorResult
 * family, so a when over AuthError can cover every subtype without an else branch.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

/**
 * Every subtype forwards its optional throwable unchanged as throwable, and none sets a message.
 */
sealed class AuthError(throwable: Throwable? = null) : ErrorResult(throwable = throwable) {
    class TooManyLoginAttemptsError(throwable: Throwable? = null) :
        AuthError(throwable = throwable)

    /**
     * Every subtype is a plain class, so each failure is reported as a new instance.
     */
    class LoginNetworkError(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class AppNotAuthorizedError(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class WrongCodeError(throwable: Throwable? = null) : AuthError(throwable = throwable)

    class UserDisabledOrDoesNotExistError(throwable: Throwable? = null) :
        AuthError(throwable = throwable)

    class UserAlreadyExists(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class CouldNotCreateDriver(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class SensitiveActionLoginAgain(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class EmailIsAlreadyInUse(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class EmailNotExists(throwable: Throwable? = null) : AuthError(throwable = throwable)
    class InvalidAuthCredentials(throwable: Throwable? = null) : AuthError(throwable = throwable)
    /**
     * ResetPasswordFailed is the only subtype that carries data besides the throwable: it exposes
     * the email the failed reset was for.
     */
    class ResetPasswordFailed(val email: String, throwable: Throwable? = null) : AuthError(throwable = throwable)
}
