/*
 * Sealed family of connectivity, session and input errors; most subtypes pass their throwable
 * straight to ErrorResult.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class CommonError(t: Throwable? = null) : ErrorResult(throwable = t) {
    class NoNetworkConnection(t: Throwable) : CommonError(t = t)
    class FailedToConnect(t: Throwable) : CommonError(t = t)
    class NoUserLoggedIn(t: Throwable? = null) : CommonError(t = t)
    /**
     * InvalidEmail stores a new IllegalArgumentException wrapping t, so t becomes its cause.
     */
    class InvalidEmail(t: Throwable) : CommonError(t = IllegalArgumentException(t))
    class MissingRequiredParameter(val missingParamName: String) : CommonError(t = null)
    class FailedToAutocomplete(t: Throwable) : CommonError(t = t)
}
