/*
 * Wraps each driver endpoint of a remote HTTP service behind the RemoteDriverApi interface,
 * turning each call into a Result instead of letting transport failures escape. Every method has
 * one shape. It builds a body or a path, sends it through the injected Ktor HttpClient, decodes
 * the response body and wraps it. An inner catch sorts thrown errors by their class's simple name
 * into network-level CommonError values, and prints and rethrows anything it does not recognise.
 * An outer catch turns a ResponseException into an authorization error for status 401, or into an
 * error derived from the response otherwise.
 */
package cz.dorrevio.taxi.core.driver.data.api

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.base.util.helpers.Success
import cz.dorrevio.taxi.core.base.util.helpers.resultsTo
import cz.dorrevio.taxi.core.common.data.dto.LatLngDto
import cz.dorrevio.taxi.core.company.data.dto.CarDto
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto
import cz.dorrevio.taxi.core.driver.data.dto.DriverOrderStatsDto
import cz.dorrevio.taxi.core.driver.data.dto.UrlDto
import cz.dorrevio.taxi.core.driver.data.dto.payload.EndDrivingPayload
import cz.dorrevio.taxi.core.driver.data.dto.payload.StartDrivingPayload
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

/**
 * The class keeps no state beyond this client. Because every path is relative, the base address,
 * headers, body conversion and whether non-success statuses throw all come from how the client was
 * configured, not from this class.
 */
class RemoteDriverApiImpl(
    private val httpClient: HttpClient,
) : RemoteDriverApi {

    /**
     * Posts the car as the request body and returns success once the response body can be read as
     * Unit. The nested try blocks set an order. The inner catch sees every Throwable first, maps
     * known network failures to a Result.Error and rethrows the rest. Only a rethrown
     * ResponseException reaches the outer catch; any other rethrown throwable, cancellation
     * included, leaves the method.
     */
    override suspend fun addCar(car: CarDto): Result<Unit> {
        return try {
            try {
                // The relative path is resolved against whatever base URL the client was set up
                // with.
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/my/car")
                    // How the CarDto becomes bytes depends on the content conversion installed on
                    // the client; this call only hands the object over.
                    setBody(car)
                }
                // Reaching this line means neither the send nor the decode threw; the decoded Unit
                // is passed to resultsTo with Success to form the returned Result.
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
                // Matching is on the exact simple class name, not the type hierarchy, so a
                // subclass with a name missing from this list falls to the else branch even if it
                // extends IOException. For example, UnknownHostException yields
                // NoNetworkConnection, while ConnectException or SocketTimeoutException yields
                // FailedToConnect.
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
                        // Unmapped throwables are printed before leaving, and this includes the
                        // response exceptions the outer catch handles next, since their class
                        // names are not in the list above.
                        e.printThrowable()
                        // Rethrowing is what lets a ResponseException reach the outer catch; any
                        // other unmapped type propagates to the caller as a thrown exception, not
                        // as a Result.
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            // getError runs before the status check, so it is evaluated even for a 401 whose
            // result is then discarded.
            val error = e.getError()
            // A 401 always maps to AppNotAuthorizedError, overriding whatever getError extracted
            // from the response.
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            // Every other failing status, for example 404 or 500, returns the getError result
            // converted through asErrorResult.
            Result.Error(error.asErrorResult)
        }

    }

    /**
     * Fetches the driver's cars with a GET and decodes the body as a list of CarDto, using the
     * same two-layer error handling as addCar.
     */
    override suspend fun getMyCars(): Result<List<CarDto>> {
        return try {
            try {
                val httpResponse: HttpResponse = httpClient.get {
                    url("v1/driver/my/cars")
                }
                // The List<CarDto> type argument drives deserialization. A body that does not
                // match throws an exception whose class name is not in the list below and is not a
                // ResponseException, so it is printed and then propagates out of the method.
                httpResponse.body<List<CarDto>>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }

    }

    /**
     * Posts the current position as a LatLngDto, with the same error mapping as addCar.
     */
    override suspend fun updateDriverLocation(latitude: Double, longitude: Double): Result<Unit> {
        return try {
            try {
                // LatLngDto receives latitude first and longitude second, so swapping the
                // arguments at the call site would send a transposed position.
                val location = LatLngDto(latitude, longitude)
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/my/location")
                    setBody(location)
                }
                // Reading the body as Unit means no response content is used; only the absence of
                // an exception counts as success.
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Posts the start position together with the odoStart value to the driving start path, with
     * the same error mapping as addCar.
     */
    override suspend fun startDriving(latitude: Double, longitude: Double, odoStart: Long): Result<Unit> {
        return try {
            try {
                // Named arguments fix which value lands in latLng and which in odoStart,
                // regardless of the payload's declared parameter order.
                val request = StartDrivingPayload(
                    latLng = LatLngDto(latitude, longitude),
                    odoStart = odoStart,
                )
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/my/driving/start")
                    setBody(request)
                }
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Posts odoEnd plus four optional values to the driving end path. The nullable values are
     * passed through unchanged, so whether a null is sent as an explicit null or left out depends
     * on the client's serializer settings.
     */
    override suspend fun endDriving(
        odoEnd: Long,
        fuelCost: Long?,
        fuelValue: Double?,
        otherCost: Long?,
        otherDescription: String?
    ): Result<Unit> {
        return try {
            try {
                // odoEnd is the only required field in the payload; fuelCost, fuelValue, otherCost
                // and otherDescription may each be null independently of the others.
                val request = EndDrivingPayload(
                    odoEnd = odoEnd,
                    fuelCost = fuelCost,
                    fuelValue = fuelValue,
                    otherCost = otherCost,
                    otherDescription = otherDescription,
                )
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/my/driving/end")
                    setBody(request)
                }
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Posts the three profile fields as a map of strings. All three parameters are non-null
     * Strings, so every call sends all three keys.
     */
    override suspend fun updateDriverProfile(firstName: String, lastName: String, email: String): Result<Unit> {
        return try {
            try {
                // A plain Map is used instead of a DTO, so these literal keys are the field names
                // the server receives and must match what it reads.
                val request = mapOf(
                    "firstName" to firstName,
                    "lastName" to lastName,
                    "email" to email,
                )
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/my/profile")
                    setBody(request)
                }
                httpResponse.body<Unit>().resultsTo(Success)
            }catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Reads one driver with a GET and decodes the body as DriverDto, with the same error mapping
     * as addCar.
     */
    override suspend fun getDriverById(id: String): Result<DriverDto> {
        return try {
            try {
                val httpResponse: HttpResponse = httpClient.get {
                    // The id goes straight into the path.
                    // Nothing here escapes it, so an id containing '/' would add path segments.
                    url("v1/driver/$id")
                }
                httpResponse.body<DriverDto>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Posts a map of profile values to the sign-in path; a 401 here is also turned into
     * AppNotAuthorizedError by the shared outer catch.
     */
    override suspend fun signInDriver(
        id: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String,
        companyId: String?,
        fcmToken: String?
    ): Result<Unit> {
        return try {
            try {
                // All values but phone may be null. The map keeps a null entry rather than dropping
                // the key.
                val request = mapOf(
                    "firstName" to firstName,
                    "lastName" to lastName,
                    "email" to email,
                    "phone" to phone,
                    "companyId" to companyId,
                    "fcmToken" to fcmToken,
                )
                // The map's value type is String?, so the body conversion on the client has to
                // accept nullable values for this request to serialize.
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/signIn")
                    setBody(request)
                }
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Posts to a path that embeds companyId. No body is set, so the id in the path is the only
     * data sent.
     */
    override suspend fun setCompany(companyId: String): Result<Unit> {
        return try {
            try {
                val httpResponse: HttpResponse = httpClient.post {
                    // The id is interpolated as given; for example, companyId 42 gives
                    // v1/driver/my/company/42.
                    url("v1/driver/my/company/$companyId")
                }
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * addCar posts a body to v1/driver/my/car, while this call adds the carId as a path segment
     * and sends no body. The two must not be confused when changing either path.
     */
    override suspend fun setCar(carId: String): Result<Unit> {
        return try {
            try {
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/my/car/$carId")
                }
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Posts to a path ending in the region id, with no body, following the same pattern as
     * setCompany and setCar.
     */
    override suspend fun setRegion(regionId: String): Result<Unit> {
        return try {
            try {
                val httpResponse: HttpResponse = httpClient.post {
                    url("v1/driver/my/region/$regionId")
                }
                httpResponse.body<Unit>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Uploads image bytes as a multipart form and returns the URL string the server reports back,
     * with the same error mapping as the other methods.
     */
    override suspend fun uploadProfilePicture(data: ByteArray): Result<String> {
        return try {
            try {
                // The form holds a single part named file, labelled image/jpeg with the filename
                // picture.jpg whatever the bytes actually are, so the label is only accurate for
                // JPEG input.
                val multiPartData = formData {
                    if (data != null) {
                        append("file", data, Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"picture.jpg\"")
                        })
                    }
                }
                val httpResponse: HttpResponse = httpClient.post {
                    // Order inside the builder does not matter: both the body and the url are set
                    // before the request is sent.
                    setBody(MultiPartFormDataContent(multiPartData))
                    url("v1/driver/my/picture")
                }
                // Unlike the other methods, this one decodes UrlDto and unwraps its url field
                // itself instead of passing the decoded value to resultsTo.
                val urlDto = httpResponse.body<UrlDto>()
                val url = urlDto.url.let {
                    // Because let is inline, this return exits uploadProfilePicture itself, and
                    // neither catch block sees it. String::class.simpleName is String, so the
                    // error text reads "String Object is null".
                    it ?: return Result.Error(ErrorResult(String::class.simpleName+" Object is null"))
                }
                // After the null check, url is a non-null String.
                Result.Success(url)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }

    /**
     * Fetches a report for a range given as the from and to query parameters, with the same error
     * mapping as the other methods.
     */
    override suspend fun getDriversReport(begin: Long, end: Long): Result<DriverOrderStatsDto> {
        return try {
            try {
                val httpResponse: HttpResponse = httpClient.get {
                    // The query string is built by hand. As Longs, the values need no escaping;
                    // for example, begin 100 and end 200 give
                    // v1/driver/my/reports?from=100&to=200. Nothing here checks that begin
                    // precedes end.
                    url("v1/driver/my/reports?from=$begin&to=$end")
                }
                // A body that does not match DriverOrderStatsDto throws during decoding and takes
                // the printed-and-rethrown path, not a Result.Error.
                httpResponse.body<DriverOrderStatsDto>().resultsTo(Success)
            } catch (e: Throwable) {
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
                        e.printThrowable()
                        throw e
                    }
                }
            }
        } catch (e:ResponseException){
            val error = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                return Result.Error(AuthError.AppNotAuthorizedError())
            }
            Result.Error(error.asErrorResult)
        }
    }


}
