/*
 * Sends each order operation as one HTTP request through the injected Ktor HttpClient and returns
 * the outcome as a Result, so network failures do not escape as exceptions. Every method has the
 * same two-layer shape. The inner try builds a relative URL, sends the request, decodes the body
 * into the declared type and wraps it with resultsTo(Success); its catch turns known connection
 * failures into CommonError values by class name, and logs and rethrows anything else. The outer
 * catch takes any rethrown ResponseException and maps HTTP 401 to AuthError.AppNotAuthorizedError
 * and every other status to the error read from the exception. The class keeps no state besides
 * the client, so it imposes no call order of its own.
 */
package cz.dorrevio.taxi.core.order.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.base.util.helpers.resultsTo
import cz.dorrevio.taxi.core.base.util.helpers.Success
import cz.dorrevio.taxi.core.common.data.dto.LocationPlaceDto
import cz.dorrevio.taxi.core.order.data.dto.CreateOrderDto
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.data.dto.OrderInfoDto
import cz.dorrevio.taxi.core.order.data.dto.payload.CancelOrderPayload
import cz.dorrevio.taxi.core.order.data.dto.payload.CreateOrderPayload
import cz.dorrevio.taxi.core.order.data.dto.payload.OrderInfoPayload
import cz.dorrevio.taxi.core.order.data.dto.payload.OrderStates
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

/**
 * The paths below carry no host, so the base address and body serialization come from how the
 * injected HttpClient is set up.
 */
class RemoteOrderApiImpl(
    private val httpClient: HttpClient,
): RemoteOrderApi {

    /**
     * Fetches a single order with a GET; orderId goes into the path unchanged, so an id of "42"
     * requests v1/order/42.
     */
    override suspend fun getOrder(orderId: String): Result<OrderDto> {
        // The outer try is needed because the inner catch takes every Throwable first. A
        // ResponseException has no listed class name, so it reaches the else branch, is logged and
        // rethrown, and only then lands in the outer catch.
        return try {
            try {
                val url = "v1/order/$orderId"
                // body() decodes into the declared type; an undecodable body throws, and unless
                // that exception's class name is listed below, it is logged and rethrown out of
                // the method.
                val response: OrderDto = httpClient.get(url).body()

                // resultsTo(Success) wraps the decoded DTO in a Result; createOrder below shows it
                // can also yield an Error that still carries the decoded data.
                response.resultsTo(Success)
            } catch (exception: Throwable) {
                // Connection failures become errors; anything else (including ResponseException) is logged and rethrown
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        // Coroutine cancellation arrives as CancellationException, which is not
                        // listed, so it is rethrown here and cancellation keeps propagating
                        // instead of becoming an error value.
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            // Only the exact 401 status gets the dedicated auth error; a 404 or 500, for example,
            // becomes whatever getError() extracted, converted via asErrorResult.
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Lists orders matching optional filters with a POST to v1/order/filtered, returning them as
     * one list.
     */
    override suspend fun getOrders(
        driverId: String?,
        customerId: String?,
        from: Long?,
        to: Long?,
        limit: Int,
        regionId: String?,
    ): Result<List<OrderDto>> {
        return try {
            try {
                val url = "v1/order/filtered"
                // A null filter is left out of the query string while limit is always sent; for
                // example driverId "d1", limit 20 and all other filters null gives
                // driverId=d1&limit=20.
                val response: List<OrderDto> = httpClient.post(url) {
                    driverId?.let { d -> parameter("driverId", d) }
                    customerId?.let { c -> parameter("customerId", c) }
                    from?.let { f -> parameter("from", f) }
                    to?.let { t -> parameter("to", t) }
                    regionId?.let { r -> parameter("regionId", r) }
                    parameter("limit", limit)
                    // The body is a default-constructed OrderStates, so the states sent are
                    // whatever its defaults hold; callers cannot change them through this method.
                    setBody(OrderStates())
                }.body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                // Matching is on the exact runtime simple name, not on the type hierarchy:
                // EOFException is an IOException but is not listed, so it is rethrown, while any
                // class named, say, SocketException matches whatever package it comes from.
                // UnknownHostException alone becomes NoNetworkConnection; every other listed name
                // becomes FailedToConnect.
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            // The comparison is with one status only, so 403 Forbidden, for instance, takes the
            // generic branch rather than the auth error.
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Returns only the new order id on success. The request fields map one to one onto
     * CreateOrderPayload.
     */
    override suspend fun createOrder(
        fareId: String,
        from: LocationPlaceDto,
        waypoints: List<LocationPlaceDto>?,
        to: LocationPlaceDto,
        promoCode: String?,
        paymentMethod: String,
        currency: String,
        stripePaymentMethodId: String?,
    ): Result<String> {
        return try {
            try {
                val url = "v1/order"
                // The payload is built with named arguments, so reordering CreateOrderPayload's
                // constructor parameters would not swap values here; the nullable waypoints,
                // promoCode and stripePaymentMethodId are passed through as given, null included.
                val response: CreateOrderDto = httpClient.post(url) {
                    setBody(CreateOrderPayload(
                        fareId = fareId,
                        from = from,
                        waypoints = waypoints,
                        to = to,
                        promoCode = promoCode,
                        paymentMethod = paymentMethod,
                        currency = currency,
                        stripePaymentMethodId = stripePaymentMethodId,
                    ))
                }.body()

                // resultsTo yields a Result over the whole CreateOrderDto; both branches are
                // rebuilt to narrow it to Result<String>, and the Error branch passes the order id
                // along when that result carries data, or null when it does not.
                when (val result = response.resultsTo(Success)) {
                    is Result.Success -> Result.Success(result.data.orderId)
                    is Result.Error -> Result.Error(result.error, result.data?.orderId)
                }
            } catch (exception: Throwable) {
                // Errors built in this catch or the outer one carry no order id, unlike the Error
                // branch above, so callers get an id only when a CreateOrderDto was decoded.
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Requests route information for a from/to pair with optional waypoints and promo code as a
     * POST to v1/order/info.
     */
    override suspend fun getRouteInfo(
        from: LocationPlaceDto,
        to: LocationPlaceDto,
        waypoints: List<LocationPlaceDto>?,
        promoCode: String?
    ): Result<OrderInfoDto> {
        return try {
            try {
                val url = "v1/order/info"
                val response: OrderInfoDto = httpClient.post(url) {
                    // OrderInfoPayload is built positionally as from, waypoints, to, promoCode,
                    // which differs from this method's parameter order; from and to share a type,
                    // so a swapped argument would still compile and send reversed locations.
                    setBody(OrderInfoPayload(from, waypoints, to, promoCode))
                }.body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Rates an order on behalf of either side; the message is always sent, even when empty.
     */
    override suspend fun rateOrder(
        orderId: String,
        byDriver: Boolean,
        rating: Int,
        message: String
    ): Result<Unit> {
        return try {
            try {
                // byDriver picks the path segment, so rating order "abc" as a driver posts to
                // v1/order/abc/rating/driver and as a customer to v1/order/abc/rating/customer.
                val role = if (byDriver) "driver" else "customer"
                val url = "v1/order/$orderId/rating/$role"
                val response: Unit = httpClient.post(url) {
                    // Both values travel as strings in one map, so a rating of 5 is sent as "5";
                    // no range check on rating is made here.
                    val map = mapOf("rating" to rating.toString(), "comment" to message)
                    setBody(map)
                }.body()

                // The response is decoded as Unit, so a success carries no data and only the
                // success or failure of the call matters.
                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Confirms an order on the driver path with a POST that has no request body.
     */
    override suspend fun confirmOrder(orderId: String): Result<Unit> {
        return try {
            try {
                val url = "v1/driver/my/order/$orderId/confirm"
                // Like the other action calls, the order id is the only input and travels in the
                // path.
                val response: Unit = httpClient.post(url).body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Driver cancellation sends two separate inputs: type as a query parameter and the reason with
     * an optional message in the body.
     */
    override suspend fun driverCancelOrder(
        orderId: String,
        type: String,
        cancelReason: String,
        message: String?
    ): Result<Unit> {
        return try {
            try {
                val url = "v1/driver/my/order/$orderId/cancel"
                val response: Unit = httpClient.post(url) {
                    parameter("type", type)
                    // CancelOrderPayload's first parameter is named type, as
                    // updateCancellationOrderReason shows, so cancelReason fills that body field
                    // while the separate type argument goes only into the query string.
                    setBody(CancelOrderPayload(cancelReason, message))
                }.body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Customer cancellation takes no reason; the reason has its own call,
     * updateCancellationOrderReason, which posts to this path plus /reason.
     */
    override suspend fun customerCancelOrder(orderId: String): Result<Unit> {
        return try {
            try {
                val url = "v1/customer/my/order/$orderId/cancel"
                val response: Unit = httpClient.post(url) {
                    setBody("")
                }.body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Sends the cancellation reason for a customer order as its own POST, separate from
     * customerCancelOrder.
     */
    override suspend fun updateCancellationOrderReason(
        orderId: String,
        cancelReason: String,
        message: String?
    ): Result<Unit> {
        return try {
            try {
                val url = "v1/customer/my/order/$orderId/cancel/reason"
                val response: Unit = httpClient.post(url) {
                    // Named arguments put cancelReason into the payload field called type; unlike
                    // driverCancelOrder, no type query parameter is added, and a null message is
                    // passed on as null.
                    val payload = CancelOrderPayload(
                        type = cancelReason,
                        message = message
                    )
                    setBody(payload)
                }.body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Reads the cancellation penalty for a customer order with a GET and decodes it into the
     * CancellationPenaltyDto nested in OrderDto rather than into a full order.
     */
    override suspend fun getOrderCancellationPenalty(orderId: String): Result<OrderDto.CancellationPenaltyDto> {
        return try {
            try {
                val url = "v1/customer/my/order/$orderId/cancel/penalty"
                // A missing or malformed penalty body fails in body() and follows the same rethrow
                // path as any unlisted exception.
                val response: OrderDto.CancellationPenaltyDto = httpClient.get(url).body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Completes an order on the driver path; the request has no body and the success result
     * carries no data.
     */
    override suspend fun completeOrder(orderId: String): Result<Unit> {
        return try {
            try {
                val url = "v1/driver/my/order/$orderId/complete"
                val response: Unit = httpClient.post(url).body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Reports that the driver has arrived to the customer with a body-less POST; the order id in
     * the path is the only input.
     */
    override suspend fun arrivedToCustomer(orderId: String): Result<Unit> {
        return try {
            try {
                val url = "v1/driver/my/order/$orderId/arrived"
                val response: Unit = httpClient.post(url).body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Reports that the customer was picked up, again as a body-less POST on the driver order path.
     */
    override suspend fun pickupCustomer(orderId: String): Result<Unit> {
        return try {
            try {
                val url = "v1/driver/my/order/$orderId/pickup"
                val response: Unit = httpClient.post(url).body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

    /**
     * Reports arrival at one waypoint of an order, identified by its index within the order's
     * waypoints.
     */
    override suspend fun arrivedToWaypoint(orderId: String, waypointIdx: Long): Result<Unit> {
        return try {
            try {
                // waypointIdx is written into the path as a decimal number, so order "abc" with
                // index 2 posts to v1/driver/my/order/abc/waypoint/2; no range check is made here,
                // so -1 would be sent as -1.
                val url = "v1/driver/my/order/$orderId/waypoint/$waypointIdx"
                val response: Unit = httpClient.post(url).body()

                response.resultsTo(Success)
            } catch (exception: Throwable) {
                when (exception::class.simpleName) {
                    "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(exception))
                    "ConnectException" -> Result.Error(CommonError.FailedToConnect(exception))
                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(exception))
                    else -> {
                        printThrowable(exception)
                        throw exception
                    }
                }
            }
        } catch (exception: ResponseException) {
            val error = exception.getError()
            // As in every method, a 401 from this call gives the auth error rather than a
            // connection error, because it arrives as a ResponseException through the outer catch.
            if (exception.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(error.asErrorResult)
            }
        }
    }

}
