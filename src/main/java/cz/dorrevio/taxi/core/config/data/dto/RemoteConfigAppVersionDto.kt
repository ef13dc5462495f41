/*
 * Holds a decoded app version; a missing version field decodes as 1.0.0.
 */
package cz.dorrevio.taxi.core.config.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfigAppVersionDto(
    val version: String = "1.0.0"
)
