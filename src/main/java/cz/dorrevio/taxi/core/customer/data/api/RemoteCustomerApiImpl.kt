/*
 * Sends customer-account requests through an injected Ktor HttpClient and turns each outcome into
 * a Result. Every method follows the same path: it issues the request, reads the body and wraps it
 * as success. On any throwable, it sorts the error by the runtime class's simple name into a
 * no-network or failed-to-connect error. Otherwise it logs and rethrows the throwable inside an
 * inner try, whose ResponseException handler maps server error bodies into domain errors. Anything
 * that is neither a listed connection failure nor a ResponseException is logged and propagates to
 * the caller.
 */
package cz.dorrevio.taxi.core.customer.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.ErrorResponse
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.base.util.helpers.Success
import cz.dorrevio.taxi.core.base.util.helpers.resultsTo
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.customer.data.dto.CustomerDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

/**
 * The request paths are relative, so they resolve against whatever base the injected client is
 * configured with.
 */
internal class RemoteCustomerApiImpl(
    private val httpClient: HttpClient,
) : RemoteCustomerApi {

    /**
     * Only the phone number and token are required; the nullable names and email go into the
     * sign-in payload as given.
     */
    override suspend fun createCustomer(
        firstName: String?,
        lastName: String?,
        phoneNumber: String,
        email: String?,
        fcmToken: String
    ): Result<Unit> {
        return try {
            // The body is read as Unit, and resultsTo then wraps the completed call as the success
            // value.
            httpClient.post("v1/customer/signIn") {
                setBody(SignInCustomerPayload(firstName, lastName, phoneNumber, email, fcmToken))
            }.body<Unit>().resultsTo(Success)
        } catch (e: Throwable) {
            try {
                // Matching uses the exact simple class name, not the type hierarchy, so a subclass
                // with a different name falls to the else branch. A class with no simple name,
                // such as an anonymous one, is logged and rethrown at once.
                when (e::class.simpleName ?: run { e.printThrowable(); throw e }) {
                    "UnknownHostException" -> {
                        // A host that cannot be resolved is reported as no network rather than as
                        // a connection failure.
                        return Result.Error(CommonError.NoNetworkConnection(e))
                    }

                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "ConnectException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> {
                        // Timeouts, TLS and socket failures all become FailedToConnect, which
                        // carries the original throwable.
                        return Result.Error(CommonError.FailedToConnect(e))
                    }

                    else -> {
                        e.printThrowable()
                        // This rethrow is what routes HTTP error responses: a ResponseException
                        // never matches the listed names, so it lands in the catch below, while
                        // any other throwable leaves the method.
                        throw e
                    }
                }
            } catch (e: ResponseException) {
                // The error body is parsed before the status is checked, so it is read even for a
                // 401.
                val responseError: ErrorResponse = e.getError()

                return Result.Error(
                    if (e.response.status == HttpStatusCode.Unauthorized) {
                        // For sign-in, a 401 maps to an app-not-authorized error whatever the body
                        // says; every other status uses the parsed body's mapping.
                        AuthError.AppNotAuthorizedError()
                    } else {
                        responseError.asErrorResult
                    }
                )
            }
        }
    }

    /**
     * The id becomes the last path segment, and the response body is deserialized into
     * CustomerDto.
     */
    override suspend fun getCustomer(id: String): Result<CustomerDto> {
        return try {
            httpClient.get("v1/customer/$id")
                .body<CustomerDto>()
                .resultsTo(Success)
        } catch (e: Throwable) {
            try {
                when (e::class.simpleName ?: run { e.printThrowable(); throw e }) {
                    "UnknownHostException" -> {
                        return Result.Error(CommonError.NoNetworkConnection(e))
                    }

                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "ConnectException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> {
                        return Result.Error(CommonError.FailedToConnect(e))
                    }

                    else -> {
                        e.printThrowable()
                        throw e
                    }
                }
            } catch (e: ResponseException) {
                val responseError: ErrorResponse = e.getError()

                // Here a 401 gets no special case. Only an error type of exactly "InvalidEmail" is
                // singled out, and everything else, including an unauthorized status, goes through
                // the generic mapping.
                return Result.Error(
                    if (responseError.type == "InvalidEmail") {
                        CommonError.InvalidEmail(e)
                    } else {
                        responseError.asErrorResult
                    }
                )
            }
        }
    }

    /**
     * The path carries no id, so which record is changed is decided from the request itself, not
     * by an argument here.
     */
    override suspend fun updateCustomerProfile(
        firstName: String?,
        lastName: String?,
        email: String?
    ): Result<Unit> {
        return try {
            httpClient.patch("v1/customer/my") {
                // All three keys are always put in the map, even when a value is null; whether
                // nulls are sent as JSON nulls or dropped depends on the client's serializer
                // settings.
                setBody(
                    mapOf<String, String?>(
                        "email" to email,
                        "firstName" to firstName,
                        "lastName" to lastName
                    )
                )
            }.body<Unit>().resultsTo(Success)
        } catch (e: Throwable) {
            try {
                when (e::class.simpleName ?: run { e.printThrowable(); throw e }) {
                    "UnknownHostException" -> {
                        return Result.Error(CommonError.NoNetworkConnection(e))
                    }

                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "ConnectException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> {
                        return Result.Error(CommonError.FailedToConnect(e))
                    }

                    else -> {
                        e.printThrowable()
                        throw e
                    }
                }
            } catch (e: ResponseException) {
                val responseError: ErrorResponse = e.getError()

                return Result.Error(
                    if (responseError.type == "InvalidEmail") {
                        CommonError.InvalidEmail(e)
                    } else {
                        responseError.asErrorResult
                    }
                )
            }
        }
    }

    /**
     * The domain Location is converted with AddressPayload.from before sending, so the wire shape
     * is the payload type, and index selects the favourite slot.
     */
    override suspend fun updateFavouriteAddress(index: Int, location: Location): Result<Unit> {
        return try {
            httpClient.post("v1/customer/my/favourite") {
                setBody(
                    UpdateFavouriteAddressPayload(
                        index = index,
                        location = AddressPayload.from(location)
                    )
                )
            }.body<Unit>().resultsTo(Success)
        } catch (e: Throwable) {
            try {
                when (e::class.simpleName ?: run { e.printThrowable(); throw e }) {
                    "UnknownHostException" -> {
                        return Result.Error(CommonError.NoNetworkConnection(e))
                    }

                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "ConnectException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> {
                        return Result.Error(CommonError.FailedToConnect(e))
                    }

                    else -> {
                        e.printThrowable()
                        throw e
                    }
                }
            } catch (e: ResponseException) {
                val responseError: ErrorResponse = e.getError()

                return Result.Error(
                    if (responseError.type == "InvalidEmail") {
                        CommonError.InvalidEmail(e)
                    } else {
                        responseError.asErrorResult
                    }
                )
            }
        }
    }

    /**
     * The index travels in the body of the DELETE rather than in the URL, so both ends must accept
     * a body on DELETE.
     */
    override suspend fun deleteFavouriteAddress(index: Int): Result<Unit> {
        return try {
            httpClient.delete("v1/customer/my/favourite") {
                setBody(
                    mapOf(
                        "index" to index
                    )
                )
            }.body<Unit>().resultsTo(Success)
        } catch (e: Throwable) {
            try {
                when (e::class.simpleName ?: run { e.printThrowable(); throw e }) {
                    "UnknownHostException" -> {
                        return Result.Error(CommonError.NoNetworkConnection(e))
                    }

                    "ConnectTimeoutException",
                    "SSLHandshakeException",
                    "IOException",
                    "ConnectException",
                    "SocketTimeoutException",
                    "SocketException",
                    "SSLException",
                    "HttpRequestTimeoutException",
                    "NoRouteToHostException" -> {
                        return Result.Error(CommonError.FailedToConnect(e))
                    }

                    else -> {
                        e.printThrowable()
                        throw e
                    }
                }
            } catch (e: ResponseException) {
                val responseError: ErrorResponse = e.getError()

                return Result.Error(
                    if (responseError.type == "InvalidEmail") {
                        // The error mapping matches the profile update's, including the
                        // InvalidEmail case, though this request carries no email field.
                        CommonError.InvalidEmail(e)
                    } else {
                        responseError.asErrorResult
                    }
                )
            }
        }
    }
}
