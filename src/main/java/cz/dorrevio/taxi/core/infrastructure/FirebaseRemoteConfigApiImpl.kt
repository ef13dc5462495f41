/*
 * Reads driver settings and app version strings from Firebase Remote Config by decoding
 * JSON-valued parameters into DTOs. Each public call first fetches and activates the config, then
 * reads one named parameter as a string and decodes it. Any failure in that sequence yields a
 * default-constructed DTO instead of an error.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import cz.dorrevio.taxi.core.config.data.api.RemoteConfigApi
import cz.dorrevio.taxi.core.config.data.dto.DriverConfigDto
import cz.dorrevio.taxi.core.config.data.dto.RemoteConfigAppVersionDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class FirebaseRemoteConfigApiImpl(
    private val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigApi {

    private val configSettings = remoteConfigSettings {
        // Within this 600-second window, fetchAndActivate serves cached values, so repeated getter
        // calls normally do not each hit the network.
        minimumFetchIntervalInSeconds = 600L
    }

    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    companion object {
        private const val AND_DRIVER_APP_CONFIG_PARAMETER = "and_driver_app_config"
        private const val AND_DRIVER_APP_VERSION_PARAMETER = "and_driver_app_version"
        private const val AND_CUSTOMER_APP_VERSION_PARAMETER = "and_customer_app_version"
    }

    override suspend fun getDriverResponseTime(): Long {
        val config = awaitDriverConfig()
        return config.driverResponseTimeout
    }

    override suspend fun getMaxShiftOdoDifference(): Long {
        val config = awaitDriverConfig()
        return config.maxShiftOdoDifference
    }

    private suspend fun awaitDriverConfig(): DriverConfigDto {
        return try {
            remoteConfig.fetchAndActivate().await()
            val jsonString = remoteConfig[AND_DRIVER_APP_CONFIG_PARAMETER].asString()
            // The default Json instance rejects unknown keys and malformed text, so either case
            // throws here and falls back to the defaults below.
            Json.decodeFromString<DriverConfigDto>(jsonString)
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working instead of turning it into a default
            // config.
            if (e is CancellationException) throw e
            return DriverConfigDto()
        }
    }

    override suspend fun getDriverAppVersion(): String {
        return getAppVersion(AND_DRIVER_APP_VERSION_PARAMETER)
    }

    override suspend fun getCustomerAppVersion(): String {
        return getAppVersion(AND_CUSTOMER_APP_VERSION_PARAMETER)
    }

    private suspend fun getAppVersion(key: String): String {
        return try {
            remoteConfig.fetchAndActivate().await()
            val jsonString = remoteConfig[key].asString()
            Json.decodeFromString<RemoteConfigAppVersionDto>(jsonString).version
        } catch (e: Exception) {
            // Every failure, including fetch or decode errors, resolves to the default version
            // string rather than propagating.
            return RemoteConfigAppVersionDto().version
        }
    }
}
