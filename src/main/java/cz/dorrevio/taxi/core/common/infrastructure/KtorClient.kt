/*
 * Builds a bearer-token provider whose tokens come from AuthSource, then derives a configured copy
 * of a given HttpClient that uses it. Call initBearerTokens first and pass its result to init. The
 * client keeps that same provider instance, so clearing the provider elsewhere also affects this
 * client.
 */
package cz.dorrevio.taxi.core.common.infrastructure

import cz.dorrevio.taxi.core.ServerBuildConfig
import cz.dorrevio.taxi.core.auth.data.AuthSource
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

object KtorClient {

    /**
     * Init [BearerAuthProvider] for Ktor Client
     */
    fun initBearerTokens(authSource: AuthSource): BearerAuthProvider {
        // loadTokens supplies the first token, and Ktor calls refreshTokens after a 401, which
        // asks AuthSource with getToken(true); sendWithoutRequestCallback returning true attaches
        // the token to every request up front, and a null realm accepts any realm.
        return BearerAuthProvider(
            refreshTokens = {
                BearerTokens(authSource.getToken(true), "")
            },
            loadTokens = {
                BearerTokens(authSource.getToken(), "")
            },
            sendWithoutRequestCallback = { true },
            realm = null
        )
    }

    /**
     * Init Ktor client.
     */
    fun init(
        httpClient: HttpClient,
        bearerAuthProvider: BearerAuthProvider,
        serverBuildConfig: ServerBuildConfig
    ) = httpClient.config {

        //Redirects are not followed.
        followRedirects = false

        /**
         * Throw on non-2XX Http responses.
         */
        expectSuccess = true

        /**
         * Add [BearerAuthProvider] for authorization for Ktor client.
         */
        install(Auth) {
            // The provider is added by reference, not copied, so KtorClientLogout can clear its
            // cached token.
            providers.add(bearerAuthProvider)
        }

        /**
         * Add [ContentNegotiation] for configuration for Ktor client.
         */
        install(ContentNegotiation) {
            // Request and response bodies are serialized with the shared globalJson settings.
            json(globalJson)
        }

        /**
         * setup with [HttpTimeout] for Ktor client.
         */
        val timeoutMillis = 20000L
        // All three limits are 20 s; the request timeout spans the whole exchange, so even a
        // response that keeps streaming is aborted at 20 s.
        install(HttpTimeout) {
            socketTimeoutMillis = timeoutMillis
            requestTimeoutMillis = timeoutMillis
            connectTimeoutMillis = timeoutMillis
        }

        /**
         * setup with [DefaultRequest] for Ktor client.
         */
        defaultRequest {
            url {
                // Scheme and port are set separately, so baseUrl must be a bare host name.
                host = serverBuildConfig.baseUrl
                port = serverBuildConfig.port
                protocol = serverBuildConfig.urlProtocol
            }
            contentType(ContentType.Application.Json)
        }

    }
}
