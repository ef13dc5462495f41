/*
 * Wraps four company endpoints of the HTTP API (list companies, fetch one company, list its cars,
 * post a new car) and returns each outcome as a Result instead of letting request failures escape.
 * Every method has the same shape: send the request on the injected HttpClient, decode the body
 * into the DTO type and pair it with Success through resultsTo. A failure that carries an HTTP
 * response becomes an authorization error on 401, or otherwise the error decoded from the
 * response. Known network exceptions become connection errors, and anything else is logged and
 * rethrown.
 */
package cz.dorrevio.taxi.core.company.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.base.error.util.asErrorResult
import cz.dorrevio.taxi.core.base.error.util.getError
import cz.dorrevio.taxi.core.base.platform.printThrowable
import cz.dorrevio.taxi.core.base.util.helpers.Success
import cz.dorrevio.taxi.core.base.util.helpers.resultsTo
import cz.dorrevio.taxi.core.company.data.dto.CarDto
import cz.dorrevio.taxi.core.company.data.dto.CompanyDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

/**
 * The client is the only collaborator, and only relative paths are passed to it, so the target
 * host depends on how httpClient is configured.
 */
internal class RemoteCompanyApiImpl(
    private val httpClient: HttpClient
) : RemoteCompanyApi {

    override suspend fun getCompanies(): Result<List<CompanyDto>> {
        return try {
            // The body is decoded before resultsTo wraps it, so a decoding failure ends up in the
            // catch blocks below rather than in the returned Result.
            httpClient.get("v1/company/all").body<List<CompanyDto>>() resultsTo Success
        } catch (e: ResponseException) {
            e.printThrowable()
            // ResponseException is caught before Throwable, and Kotlin uses the first matching
            // catch, so HTTP-level errors never reach the name matching below. A 401 always maps
            // to AppNotAuthorizedError, whatever getError decoded, and any other status uses the
            // decoded error.
            val errorResponse = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(errorResponse.asErrorResult)
            }
        }
        catch (t: Throwable) {
            // This matches on the simple class name, not the type, so only exceptions whose own
            // class has one of these exact names are mapped. A subclass with a different name,
            // even one extending IOException, falls to else. UnknownHostException is kept apart as
            // the no-network case, while the other names mean the connection or the exchange
            // failed.
            when (t::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(t))
                "ConnectException",
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(t))

                else -> {
                    // Unmapped throwables, coroutine cancellation included, are logged and
                    // rethrown unchanged, so the caller's handling or cancellation still sees
                    // them.
                    t.printThrowable()
                    throw t
                }
            }
        }
    }

    override suspend fun getCompany(companyId: CompanyId): Result<CompanyDto> {
        return try {
            // companyId goes into the path through its string form, so that form must be the id
            // the server expects.
            httpClient.get("v1/company/$companyId").body<CompanyDto>() resultsTo Success
        } catch (e: ResponseException) {
            e.printThrowable()
            val errorResponse = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(errorResponse.asErrorResult)
            }
        }
        catch (t: Throwable) {
            when (t::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(t))
                "ConnectException",
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(t))

                else -> {
                    t.printThrowable()
                    throw t
                }
            }
        }
    }

    override suspend fun getCompanyCars(
        companyId: CompanyId
    ): Result<List<CarDto>> {
        return try {
            // The error mapping is identical to getCompany; only the path and the decoded list
            // type differ.
            httpClient.get("v1/company/$companyId/cars").body<List<CarDto>>() resultsTo Success
        } catch (e: ResponseException) {
            e.printThrowable()
            val errorResponse = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(errorResponse.asErrorResult)
            }
        }
        catch (t: Throwable) {
            when (t::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(t))
                "ConnectException",
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(t))

                else -> {
                    t.printThrowable()
                    throw t
                }
            }
        }
    }

    /**
     * On success the response is read as Unit, so the server's response content is not returned to
     * the caller.
     */
    override suspend fun addCar(car: CarDto): Result<Unit> {
        return try {
            // The company in the path comes from car.companyId, and the same CarDto is sent as the
            // body, so the path and the body always refer to the same company.
            httpClient.post(
                urlString = "v1/company/${car.companyId}/car"
            ) {
                setBody(car)
            }.body<Unit>() resultsTo Success
        } catch (e: ResponseException) {
            e.printThrowable()
            val errorResponse = e.getError()
            if (e.response.status == HttpStatusCode.Unauthorized) {
                Result.Error(AuthError.AppNotAuthorizedError())
            } else {
                Result.Error(errorResponse.asErrorResult)
            }
        }
        catch (t: Throwable) {
            when (t::class.simpleName) {
                "UnknownHostException" -> Result.Error(CommonError.NoNetworkConnection(t))
                "ConnectException",
                "ConnectTimeoutException",
                "SSLHandshakeException",
                "IOException",
                "SocketTimeoutException",
                "SocketException",
                "SSLException",
                "HttpRequestTimeoutException",
                "NoRouteToHostException" -> Result.Error(CommonError.FailedToConnect(t))

                else -> {
                    t.printThrowable()
                    throw t
                }
            }
        }
    }
}
