/*
 * Serializable transfer shape for a location: a required coordinate pair plus an optional place
 * id, address parts and place name, each null when absent.
 */
package cz.dorrevio.taxi.core.common.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationDto(
    val latLng: LatLngDto,
    val placeId: String? = null,
    val fullAddress: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
    val placeName: String? = null,
)
