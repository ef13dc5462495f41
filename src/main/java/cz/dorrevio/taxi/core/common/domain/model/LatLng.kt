/*
 * Serializable coordinate pair of plain doubles, with no range check on either value.
 */
package cz.dorrevio.taxi.core.common.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LatLng(
    val latitude: Double,
    val longitude: Double
)
