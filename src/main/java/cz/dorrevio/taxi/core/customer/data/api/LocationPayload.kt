/*
 * Serializable latitude/longitude pair that a request body can carry, built from a domain LatLng
 * by the companion factory.
 */
package cz.dorrevio.taxi.core.customer.data.api

import cz.dorrevio.taxi.core.common.domain.model.LatLng
import kotlinx.serialization.Serializable

@Serializable
data class LocationPayload(
    val latitude: Double,
    val longitude: Double,
) {
    companion object {
        /**
         * Copies both coordinates unchanged, with no rounding or range check.
         */
        fun from(latLng: LatLng): LocationPayload {
            return LocationPayload(
                latitude = latLng.latitude,
                longitude = latLng.longitude,
            )
        }
    }
}
