/*
 * Ends a session by clearing the cached bearer token held by the shared provider.
 */
package cz.dorrevio.taxi.core.common.infrastructure

import cz.dorrevio.taxi.core.base.Result
import io.ktor.client.plugins.auth.providers.BearerAuthProvider

class KtorClientLogout(private val bearerAuthProvider: BearerAuthProvider) {
    /**
     * Once the cache is cleared, the next request calls loadTokens again; the result is always
     * Success(true).
     */
    suspend fun logout(): Result.Success<Boolean> {
        bearerAuthProvider.clearToken()
        return Result.Success(true)
    }
}
