/*
 * Serializable address payload built from a domain Location by copying each address field across,
 * with coordinates converted through LocationPayload.from.
 */
package cz.dorrevio.taxi.core.customer.data.api

import cz.dorrevio.taxi.core.common.domain.model.Location
import kotlinx.serialization.Serializable

/**
 * Only latLng, placeId and fullAddress lack defaults, so kotlinx.serialization requires those keys
 * when decoding; the other fields decode to null when absent.
 */
@Serializable
data class AddressPayload(
    val latLng: LocationPayload,
    val placeId: String?,
    val fullAddress: String?,
    val street: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
    val placeName: String? = null,
) {
    companion object {
        fun from(location: Location) = AddressPayload(
            latLng = LocationPayload.from(location.latLng),
            placeId = location.placeId,
            fullAddress = location.address,
            street = location.street,
            city = location.city,
            postalCode = location.postalCode,
            country = location.country,
            placeName = location.placeName,
        )
    }
}
