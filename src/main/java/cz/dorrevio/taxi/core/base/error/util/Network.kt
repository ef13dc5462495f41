/*
 * Turns failures from HTTP calls made with Ktor into the app's Result.Error values.
 * Connection-level exceptions are sorted by their class's simple name into no-network or
 * failed-to-connect errors, and anything else is logged and rethrown. runCatchingBackendExceptions
 * wraps that same sorting in an outer catch, so a ResponseException rethrown by the inner handler
 * reaches the outer one. The outer handler reads the response body through getError and maps the
 * server's error type to a typed ErrorResult via asErrorResult, except that a 401 status overrides
 * the body.
 */
package cz.dorrevio.taxi.core.base.error.util

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.CustomerError
import cz.dorrevio.taxi.core.base.error.DriverError
import cz.dorrevio.taxi.core.base.error.ImageError
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.base.error.RouteError
import cz.dorrevio.taxi.core.base.error.StripeError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Decodes the response body as the server's ErrorResponse JSON. If reading or decoding throws, it
 * builds a fallback whose message is the status plus the request path, so a 500 on /orders gives
 * "500 Internal Server Error: /orders".
 */
suspend fun ResponseException.getError(): ErrorResponse {
    return try {
        Json.decodeFromString<ErrorResponse>(response.bodyAsText())
    } catch (e: Exception) {
        ErrorResponse(
            type = "Unknown Error",
            message = "${response.status}: ${response.call.request.url.encodedPath}",
        )
    }
}

fun <R> runCatchingNetworkExceptions(block: () -> Result<R>): Result<R> {
    // network / flow errors like timeout / no internet
    try {
        return block()
    } catch (e: Throwable) {
        // Matching by simple name lets one list cover JVM and Ktor exception types without
        // importing them, but the match is exact: a subclass with a different name, even one of
        // IOException, falls through to the else branch.
        when (e::class.simpleName) {
            "UnknownHostException"-> {
                return Result.Error(
                    CommonError.NoNetworkConnection(e)
                )
            }

            "ConnectException", "ConnectTimeoutException", "IOException", "SocketTimeoutException",
            "SocketException", "SSLException", "SSLHandshakeException", "HttpRequestTimeoutException",
            "NoRouteToHostException"
                 -> {
                return Result.Error(
                    CommonError.FailedToConnect(e)
                )
            }
            else -> {
                // Unrecognised throwables are logged and rethrown unchanged, so callers still
                // receive programming errors and server error responses.
                printThrowable(e)
                throw e
            }
        }
    }
}

/**
 * Because the function is inline and suspend, the block body is inlined and may call suspend
 * functions such as Ktor requests, even though its declared type is not suspend.
 */
suspend inline fun <R> runCatchingBackendExceptions(block: () -> Result<R>): Result<R> {
    // backend errors rethrown by the inner handler are mapped by the outer one
    try {
        // network / flow errors like timeout / no internet
        try {
            return block()
        } catch (e: Throwable) {
            when (e::class.simpleName) {
                "UnknownHostException"-> {
                    return Result.Error(
                        CommonError.NoNetworkConnection(e)
                    )
                }

                "ConnectException", "ConnectTimeoutException", "IOException", "SocketTimeoutException",
                "SocketException", "SSLException", "SSLHandshakeException", "HttpRequestTimeoutException",
                "NoRouteToHostException" -> {
                    return Result.Error(
                        CommonError.FailedToConnect(e)
                    )
                }
                else -> {
                    // A ResponseException is not in the lists above, so it is logged here and
                    // rethrown into the outer catch below.
                    printThrowable(e)
                    throw e
                }
            }
        }
    } catch (e: ResponseException) {
        val error = e.getError()
        // The body has already been read before this check, but a 401 always yields
        // AppNotAuthorizedError, whatever type the server sent.
        if (e.response.status == HttpStatusCode.Unauthorized) {
            return Result.Error(
                AuthError.AppNotAuthorizedError()
            )
        }
        return Result.Error(
            error.asErrorResult
        )
    }
}

/**
 * Maps the server's type string to a typed error. Only the order-creation and region cases keep
 * the server message. Any unlisted type, including the "Unknown Error" fallback from getError,
 * becomes a plain ErrorResult carrying the message.
 */
val ErrorResponse.asErrorResult: ErrorResult
    get() = when (this.type) {
        "LocationNotFound" -> DriverError.LocationNotFound()
        "ShiftNotFound" -> DriverError.ShiftNotFound()
        "AddressNotFound" -> DriverError.AddressNotFound()
        "OdoEndLowerThenStart" -> DriverError.OdoEndLowerThenStart()
        "OdoToLongDistance" -> DriverError.OdoToLongDistance()
        "DriverNotFound" -> DriverError.DriverNotFound()
        "DriverAlreadyDriving" -> DriverError.DriverAlreadyDriving()
        "OrderOutsideOfRegion" -> OrderError.OrderOutsideOfRegion()
        "CannotCalculatePrice" -> OrderError.CannotCalculatePrice()
        "CannotCalculateOrderInfo" -> OrderError.CannotCalculateOrderInfo()
        "OrderNotFound" -> OrderError.OrderNotFound()
        "PromoCodeNotFound" -> OrderError.PromoCodeNotFound()
        "PromoCodeExpired" -> OrderError.PromoCodeExpired()
        "NoOrderIdDefined" -> OrderError.NoOrderIdDefined()
        "CannotAssignOrderInvalidState" -> OrderError.CannotAssignOrderInvalidState()
        "CannotUpdateOrderInvalidDriver" -> OrderError.CannotUpdateOrderInvalidDriver()
        "CannotCancelOrder" -> OrderError.CannotCancelOrder()
        "CannotUpdateOrderInvalidState" -> OrderError.CannotUpdateOrderInvalidState()
        "CannotCancelOrderInvalidDriver" -> OrderError.CannotCancelOrderInvalidDriver()
        "CannotCancelOrderAlreadyBeenCancelled" -> OrderError.CannotCancelOrderAlreadyBeenCancelled()
        "CannotCreateOrderCustomerAlreadyHaveOrder" -> OrderError.AlreadyHaveActiveOrder(this.message)
        "CannotCreateOrderCustomerBlocked" -> OrderError.CustomerBlocked(this.message)
        "CannotCreateOrderNoDrivers" -> OrderError.NoDrivers(this.message)
        "CannotCreateOrderInvalidPayment" -> OrderError.CannotCreateOrderInvalidPayment(this.message)
        "PointNotInAnyRegion" -> OrderError.InvalidRegion(this.message)
        "CannotRateOrderInvalidUser" -> OrderError.CannotRateOrderInvalidUser()
        "CannotRateOrderInvalidState" -> OrderError.CannotRateOrderInvalidState()
        "CannotFindAddress" -> RouteError.CannotFindAddress()
        "CannotFindRoute" -> RouteError.CannotFindRoute()
        "CustomerNotFound" -> CustomerError.CustomerNotFound()
        "NoStripeId" -> CustomerError.NoStripeId()
        "CannotProcessProfilePhotoToBig" -> ImageError.CannotProcessImageServerToBig()
        "CannotProcessProfilePhoto" -> ImageError.CannotProcessImageServer()
        "CannotCancelPayment" -> StripeError.CannotCancelPayment()
        "CannotCreatePayment" -> StripeError.CannotCreatePayment()
        "CannotCapturePayment" -> StripeError.CannotCapturePayment()
        "CannotCreateRefund" -> StripeError.CannotCreateRefund()
        "CannotUpdatePayment" -> StripeError.CannotUpdatePayment()
        else -> ErrorResult(this.message)
    }
