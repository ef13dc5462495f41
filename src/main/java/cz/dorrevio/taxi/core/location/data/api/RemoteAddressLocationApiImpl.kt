/*
 * Resolves a backend location either from coordinates sent as a POST body or from a place id
 * placed in a GET path, and decodes the reply into LocationDto. Both methods share the same
 * two-level error handling. The inner catch turns network failures into CommonError results by
 * matching the exception's simple class name, and logs and rethrows anything it does not match. If
 * a rethrown error is a ResponseException, the outer catch converts it into an error result.
 */
package cz.dorrevio.taxi.core.location.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.base.util.helpers.Success
import cz.dorrevio.taxi.core.base.util.helpers.resultsTo
import cz.dorrevio.taxi.core.common.data.dto.LatLngDto
import cz.dorrevio.taxi.core.common.data.dto.LocationDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class RemoteAddressLocationApiImpl(
    private val httpClient: HttpClient
) : RemoteAddressLocationApi {

    /**
     * Order matters: the inner catch sees every Throwable first, so a ResponseException reaches
     * this outer handler only by falling through the inner else branch.
     */
    override suspend fun getLocationByGeoCode(latLngDto: LatLngDto): Result<LocationDto> = try {
        // Matching is by exact simple class name, so a subclass with a different name, even one of
        // IOException, is not mapped and gets rethrown.
        try {
            // The path is relative, so the injected client must supply the host.
            val result: LocationDto = httpClient.post("v1/location/address/geocode") {
                setBody(LatLngPayload(latitude = latLngDto.latitude, longitude = latLngDto.longitude))
            }.body()

            result resultsTo Success
        } catch (e: Throwable) {
            // Unhandled errors are rethrown; a ResponseException then reaches the outer handler
            when (e::class.simpleName ?: kotlin.run { printThrowable(e); throw e }) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                "ConnectException" -> Result.Error(CommonError.FailedToConnect(e))
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException",
                    -> Result.Error(CommonError.FailedToConnect(e))

                else -> {
                    // Cancellation exceptions match no listed name and end up here, so rethrowing
                    // them keeps coroutine cancellation working.
                    printThrowable(e)
                    throw e
                }
            }
        }
    } catch (e: ResponseException){
        // getError runs even for a 401, though its value is then unused.
        val response = e.getError()

        // A 401 always becomes AppNotAuthorizedError whatever the body holds; every other status
        // is mapped through the parsed error.
        if(e.response.status == HttpStatusCode.Unauthorized) Result.Error(AuthError.AppNotAuthorizedError())
        else Result.Error(response.asErrorResult)
    }

    /**
     * Same error mapping as the geocode call; only the request differs.
     */
    override suspend fun getLocationByPlaceId(placeId: String): Result<LocationDto> = try {
        try {
            val result: LocationDto = httpClient.get("v1/location/address/placeId/$placeId").body()

            result resultsTo Success
        } catch (e: Throwable) {
            // Unhandled errors are rethrown; a ResponseException then reaches the outer handler
            when (e::class.simpleName ?: kotlin.run { printThrowable(e); throw e }) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(e))
                "ConnectException" -> Result.Error(CommonError.FailedToConnect(e))
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException",
                    -> Result.Error(CommonError.FailedToConnect(e))

                else -> {
                    printThrowable(e)
                    throw e
                }
            }
        }
    } catch (e: ResponseException){
        val response = e.getError()

        if(e.response.status == HttpStatusCode.Unauthorized) Result.Error(AuthError.AppNotAuthorizedError())
        else Result.Error(response.asErrorResult)
    }

    /**
     * SerialName fixes the JSON keys, so renaming these properties leaves the wire format
     * unchanged.
     */
    @Serializable
    data class LatLngPayload(
        @SerialName("latitude")
        val latitude: Double,

        @SerialName("longitude")
        val longitude: Double
    )
}
