/*
 * Declares a suspend source for two numeric limits and two app version strings.
 */
package cz.dorrevio.taxi.core.config.data.api

interface RemoteConfigApi {
    suspend fun getDriverResponseTime(): Long
    suspend fun getMaxShiftOdoDifference(): Long

    suspend fun getDriverAppVersion(): String
    suspend fun getCustomerAppVersion(): String
}
