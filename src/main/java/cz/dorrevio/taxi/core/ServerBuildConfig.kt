package cz.dorrevio.taxi.core

import io.ktor.http.URLProtocol

sealed class ServerBuildConfig(
    val baseUrl: String,
    val port: Int,
    val urlProtocol: URLProtocol
) {

    /**
     * Local uses the same host, port and protocol as Test, so selecting it does not reach a local
     * server.
     */
    object Local : ServerBuildConfig(
        baseUrl = "test-backend.example",
        port = 443,
        urlProtocol = URLProtocol.HTTPS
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
