/*
 * Serializable latitude/longitude point with an optional place identifier, which defaults to null
 * when omitted.
 */
package cz.dorrevio.taxi.core.common.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationPlaceDto(
    val latitude: Double,
    val longitude: Double,
    val placeId: String? = null
)
