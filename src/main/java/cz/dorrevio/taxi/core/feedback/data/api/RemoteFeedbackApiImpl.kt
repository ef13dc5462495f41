/*
 * Performs the feedback HTTP calls with a Ktor client and turns their outcomes into Result values.
 * Both methods follow one pattern: a body becomes Success, and a ResponseException becomes an
 * authorization error for 401 or an error built from the response otherwise. A throwable whose
 * class name marks a network failure becomes a connection error. Any other throwable is logged and
 * rethrown, so callers must still expect exceptions.
 */
package cz.dorrevio.taxi.core.feedback.data.api

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.feedback.data.dto.ReasonDto
import cz.dorrevio.taxi.core.feedback.data.payload.FeedbackPayload

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode

class RemoteFeedbackApiImpl(
    private val client: HttpClient
) : RemoteFeedbackApi {
    override suspend fun getReasons(): Result<List<ReasonDto>> = try {
        val result: List<ReasonDto>? = client.get {
            // The query parameter asks the server for enabled reasons only.
            url("/v1/feedback/reason/all?enabled=true")
        }.body<List<ReasonDto>>()

        if (result != null) {
            Result.Success(result)
        } else {
            // The message is built from List's simple name, giving "List Object is null", and is
            // returned as an error instead of Success.
            val errorMessage = "${List::class.simpleName} Object is null"
            Result.Error(ErrorResult(errorMessage))
        }
    } catch (e: ResponseException) {
        // Caught ahead of Throwable, so HTTP error statuses are handled here rather than by the
        // class-name match below.
        val errorDto = e.getError()
        // A 401 status yields AppNotAuthorizedError whatever the response holds; any other status
        // uses the value from getError.
        if (e.response.status == HttpStatusCode.Unauthorized) {
            Result.Error(AuthError.AppNotAuthorizedError())
        } else {
            Result.Error(errorDto.asErrorResult)
        }
    } catch (t: Throwable) {
        // Network failures are matched by class name; anything else is logged and rethrown
        return when(t::class.simpleName) {
            "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(t))
            "ConnectException" -> Result.Error(CommonError.FailedToConnect(t))
            "ConnectTimeoutException" -> Result.Error(CommonError.FailedToConnect(t))
            "SSLHandshakeException" -> Result.Error(CommonError.FailedToConnect(t))
            "IOException" -> Result.Error(CommonError.FailedToConnect(t))
            "SocketTimeoutException" -> Result.Error(CommonError.FailedToConnect(t))
            "SocketException" -> Result.Error(CommonError.FailedToConnect(t))
            "SSLException" -> Result.Error(CommonError.FailedToConnect(t))
            "HttpRequestTimeoutException" -> Result.Error(CommonError.FailedToConnect(t))
            "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(t))
            else -> {
                // Matching compares exact simple names, so a class not listed, even a subclass of
                // a listed one, lands here.
                printThrowable(t)
                throw t
            }
        }
    }

    /**
     * Posts the payload as the request body; the response body is read as Unit, so success means
     * only that no exception was thrown.
     */
    override suspend fun postFeedback(payload: FeedbackPayload): Result<Unit> = try {
        val result : Unit = client.post {
            url("/v1/my/feedback")
            setBody(payload)
        }.body()

        Result.Success(result)
    } catch (e: ResponseException) {
        val errorDto = e.getError()
        // Same status mapping as getReasons: 401 becomes AppNotAuthorizedError, any other status
        // uses the value from getError.
        if (e.response.status == HttpStatusCode.Unauthorized) {
            Result.Error(AuthError.AppNotAuthorizedError())
        } else {
            Result.Error(errorDto.asErrorResult)
        }
    } catch (t: Throwable) {
        // Network failures are matched by class name; anything else is logged and rethrown
        return when(t::class.simpleName) {
            "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(t))
            "ConnectException" -> Result.Error(CommonError.FailedToConnect(t))
            "ConnectTimeoutException" -> Result.Error(CommonError.FailedToConnect(t))
            "SSLHandshakeException" -> Result.Error(CommonError.FailedToConnect(t))
            "IOException" -> Result.Error(CommonError.FailedToConnect(t))
            "SocketTimeoutException" -> Result.Error(CommonError.FailedToConnect(t))
            "SocketException" -> Result.Error(CommonError.FailedToConnect(t))
            "SSLException" -> Result.Error(CommonError.FailedToConnect(t))
            "HttpRequestTimeoutException" -> Result.Error(CommonError.FailedToConnect(t))
            "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(t))
            else -> {
                // Rethrowing lets unlisted throwables, such as coroutine cancellation, reach the
                // caller instead of becoming a Result.
                printThrowable(t)
                throw t
            }
        }
    }
}
