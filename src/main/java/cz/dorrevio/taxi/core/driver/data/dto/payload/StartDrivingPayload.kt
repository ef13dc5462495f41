/*
 * Serializable container of an optional position and odometer reading, both null when not given.
 */
package cz.dorrevio.taxi.core.driver.data.dto.payload

import cz.dorrevio.taxi.core.common.data.dto.LatLngDto
import kotlinx.serialization.Serializable

@Serializable
data class StartDrivingPayload(
    val latLng: LatLngDto? = null,
    val odoStart: Long? = null,
)
