/*
 * Serializable named region with an identifier and a list of LatLngDto points.
 */
package cz.dorrevio.taxi.core.common.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationRegionDto(
    val id: String,
    val name: String,
    val points: List<LatLngDto>
)
