/*
 * Picks the backend endpoint as host, port and protocol: Local takes any host and port over HTTP,
 * while Test and Prod are fixed hosts on HTTPS port 443.
 */
package cz.dorrevio.taxi.core

import io.ktor.http.URLProtocol

/**
 * Sealed, so a when over these configs can be exhaustive without an else branch.
 */
sealed class ServerBuildConfig(
    val baseUrl: String,
    val port: Int,
    val urlProtocol: URLProtocol
) {

    /**
     * A server on this machine or network, over plain HTTP.
     */
    class Local(baseUrl: String, port: Int) : ServerBuildConfig(
        baseUrl = baseUrl,
        port = port,
        urlProtocol = URLProtocol.HTTP
    )

    object Test : ServerBuildConfig(
        baseUrl = "test-backend.example",
        port = 443,
        urlProtocol = URLProtocol.HTTPS
    )

    object Prod : ServerBuildConfig(
        baseUrl = "prod-backend.example",
        port = 443,
        urlProtocol = URLProtocol.HTTPS
    )
}
