/*
 * Implements the promo code API over a Ktor HttpClient: a GET fetches the current user's codes,
 * and a POST claims one code named in the request path. Both methods share the same nested try:
 * the inner catch turns connectivity exceptions into Result.Error values and rethrows everything
 * else after printing it. The outer catch receives only rethrown ResponseExceptions and turns
 * their HTTP status into an error result.
 */
package cz.dorrevio.taxi.core.promo.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.base.util.helpers.Success
import cz.dorrevio.taxi.core.base.util.helpers.resultsTo
import cz.dorrevio.taxi.core.promo.data.dto.PromoCodeDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodeURLPathPart

class RemotePromoCodeApiImpl(private val httpClient: HttpClient) : RemotePromoCodeApi {

    override suspend fun getAllPromoCodes(): Result<List<PromoCodeDto>> = try {
        try {
            val response = httpClient.get("v1/customer/my/promo")

            // A body that cannot be deserialized throws here. Unless its simple class name is in
            // the list below, it is rethrown to the caller.
            val promoCodes = response.body<List<PromoCodeDto>>()

            promoCodes.resultsTo(Success)
        } catch (e: Throwable) {
            // Connectivity failures are matched by class name; anything else is rethrown
            when (e::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                "ConnectException" -> Result.Error(CommonError.FailedToConnect(e))
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(e))
                else -> {
                    // Matching is by exact simple class name, so a subclass with another name
                    // (such as a ResponseException subclass) is not matched and lands here.
                    printThrowable(e)
                    // Only ResponseException types are caught again by the outer catch. Any other
                    // exception leaves the method.
                    throw e
                }
            }
        }
    } catch (e: ResponseException) {
        // The error is extracted before the status check but is used only for non-401 responses.
        val error = e.getError()

        // A 401 always becomes an authorization error, whatever the response body says.
        if (e.response.status == HttpStatusCode.Unauthorized) {
            Result.Error(AuthError.AppNotAuthorizedError())
        } else {
            Result.Error(error.asErrorResult)
        }
    }

    override suspend fun claimPromoCode(promoCode: String): Result<PromoCodeDto> = try {
        try {
            // The code is percent-encoded so it stays one path segment, e.g. "A B/C" becomes
            // "A%20B%2FC" and its slash cannot add a segment.
            val response = httpClient.post("v1/customer/my/promo/claim/${promoCode.encodeURLPathPart()}")

            val dto = response.body<PromoCodeDto>()

            dto.resultsTo(Success)
        } catch (e: Throwable) {
            // Connectivity failures are matched by class name; anything else is rethrown
            when (e::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                "ConnectException" -> Result.Error(CommonError.FailedToConnect(e))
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
                    // Same as in getAllPromoCodes: only ResponseException types reach the outer
                    // catch.
                    throw e
                }
            }
        }
    } catch (e: ResponseException) {
        val error = e.getError()

        if (e.response.status == HttpStatusCode.Unauthorized) {
            Result.Error(AuthError.AppNotAuthorizedError())
        } else {
            Result.Error(error.asErrorResult)
        }
    }
}
