/*
 * Implements the domain RemoteConfigRepository by passing each of its four suspend getters
 * straight to the injected RemoteConfigApi, with no caching or mapping.
 */
package cz.dorrevio.taxi.core.config.data

import cz.dorrevio.taxi.core.config.data.api.RemoteConfigApi
import cz.dorrevio.taxi.core.config.domain.RemoteConfigRepository

class RemoteConfigRepositoryImpl(
    private val api: RemoteConfigApi,
) : RemoteConfigRepository {

    /**
     * Each call goes back to the api, so results and exceptions pass through unchanged.
     */
    override suspend fun getDriverResponseTime(): Long = api.getDriverResponseTime()
    override suspend fun getMaxShiftOdoDifference(): Long = api.getMaxShiftOdoDifference()

    override suspend fun getDriverAppVersion(): String = api.getDriverAppVersion()
    override suspend fun getCustomerAppVersion(): String = api.getCustomerAppVersion()
}
