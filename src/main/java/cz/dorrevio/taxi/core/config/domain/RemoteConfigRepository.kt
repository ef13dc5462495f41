/*
 * Declares suspending reads of remote settings; only the maximum shift odometer difference may be
 * null.
 */
package cz.dorrevio.taxi.core.config.domain

interface RemoteConfigRepository {
    suspend fun getDriverAppVersion(): String
    suspend fun getCustomerAppVersion(): String
    suspend fun getDriverResponseTime(): Long
    suspend fun getMaxShiftOdoDifference(): Long?
}
