/*
 * Calls three card endpoints through the injected Ktor client and turns each response into a
 * Result. Every method nests two try blocks. The inner block catches any Throwable and maps
 * connection failures, matched by exception class name, to CommonError results; it logs and
 * rethrows everything else. A rethrown ResponseException reaches the outer catch, which maps a 401
 * status to an auth error and any other status to the error read from the exception. Any other
 * throwable leaves the method.
 */
package cz.dorrevio.taxi.core.card.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.base.util.helpers.Success
import cz.dorrevio.taxi.core.base.util.helpers.resultsTo
import cz.dorrevio.taxi.core.card.data.dto.CardDto
import cz.dorrevio.taxi.core.card.data.dto.SetupTokenDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode

class RemoteCardApiImpl(
    private val httpClient: HttpClient,
) : RemoteCardApi {
    override suspend fun getAllCustomerCards(): Result<List<CardDto>> {
        try {
            // The inner try catches every Throwable, so the outer ResponseException handler only
            // sees what the else branch rethrows.
            return try {
                httpClient.get {
                    url("v1/customer/my/cards")

                }.body<List<CardDto>>() resultsTo Success
            } catch (e: Throwable) {
                // Transport failures are mapped by exception class name; anything else is logged and rethrown.
                when (e::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                    "ConnectException",
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(e))
                    else -> {
                        // Names are compared exactly, so a subclass with another simple name, a
                        // ResponseException or a coroutine cancellation ends up here.
                        printThrowable(e)
                        throw e
                    }
                }
            }
        } catch (e: ResponseException) {
            // getError runs before the status check, so it is evaluated even for a 401, where its
            // value goes unused.
            val error = e.getError()

            // A 401 always becomes AppNotAuthorizedError whatever the body says; a 404, for
            // example, goes through asErrorResult instead.
            return if (e.response.status == HttpStatusCode.Unauthorized)
                Result.Error(AuthError.AppNotAuthorizedError())
            else
                Result.Error(error.asErrorResult)
        }
    }

    /**
     * Uses the same two-level handling as an expression body; the Unit body is discarded, so only
     * success or error is reported.
     */
    override suspend fun deleteCard(cardId: String): Result<Unit> = try {
        try {
            httpClient.delete {
                // cardId is inserted verbatim, e.g. "abc" gives v1/customer/my/card/abc.
                url("v1/customer/my/card/$cardId")

            }.body<Unit>() resultsTo Success
        } catch (e: Throwable) {
            // Transport failures are mapped by exception class name; anything else is logged and rethrown.
            when (e::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                "ConnectException",
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(e))
                else -> {
                    printThrowable(e)
                    // Rethrowing lets the outer catch map a ResponseException; any other exception
                    // propagates to the caller.
                    throw e
                }
            }
        }
    } catch (e: ResponseException) {
        val error = e.getError()

        // Same mapping as getAllCustomerCards: a 401 yields the authorization error, and other
        // statuses use the parsed error.
        if (e.response.status == HttpStatusCode.Unauthorized)
            Result.Error(AuthError.AppNotAuthorizedError())
        else
            Result.Error(error.asErrorResult)
    }

    /**
     * The response body must deserialize into SetupTokenDto; a failure while reading it goes
     * through the same class-name check.
     */
    override suspend fun getCardSetupToken(): Result<SetupTokenDto> = try {
        try {
            httpClient.get {
                url("v1/customer/my/card/setupToken")
            }.body<SetupTokenDto>() resultsTo Success
        } catch (e: Throwable) {
            // Transport failures are mapped by exception class name; anything else is logged and rethrown.
            when (e::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                "ConnectException",
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(e))
                else -> {
                    printThrowable(e)
                    // Any throwable not named above, including a cancellation, leaves this method
                    // after being logged.
                    throw e
                }
            }
        }
    } catch (e: ResponseException) {
        val error = e.getError()

        if (e.response.status == HttpStatusCode.Unauthorized)
            Result.Error(AuthError.AppNotAuthorizedError())
        else
            Result.Error(error.asErrorResult)
    }
}
