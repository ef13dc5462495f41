/*
 * Runs a backend call and turns transport failures and backend error responses into Result.Error
 * values instead of exceptions.
 */
package cz.dorrevio.taxi.core.base.error.util

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.platform.printThrowable

import io.ktor.client.plugins.ResponseException

suspend inline fun <R> runCatchingCustomerBackendExceptions(
    block: () -> Result<R>
): Result<R> {
    // Rethrown non-network exceptions reach the outer handler when they are backend responses
    try {
        try {
            return block()
        } catch (throwable: Throwable) {
            // Matching uses the simple class name, so exceptions from any package with these names
            // map here, while a subclass with a different name falls through to else.
            when (throwable::class.simpleName) {
                "UnknownHostException" -> {
                    return Result.Error(CommonError.NoNetworkConnection(throwable))
                }
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketException",
                "ConnectException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException",
                "SocketTimeoutException" -> {
                    return Result.Error(CommonError.FailedToConnect(throwable))
                }
                else -> {
                    throwable.printThrowable()
                    // Rethrowing lets a ResponseException reach the outer catch; any other
                    // exception propagates to the caller.
                    throw throwable
                }
            }
        }
    } catch (responseException: ResponseException) {
        val error = responseException.getError()
        // InvalidEmail gets its own CommonError that wraps the exception; every other type uses
        // the error's own asErrorResult mapping.
        val result = when (error.type) {
            "InvalidEmail" -> CommonError.InvalidEmail(responseException)
            else -> error.asErrorResult
        }
        return Result.Error(result)
    }
}
