package cz.dorrevio.taxi.core.common.domain.model

import kotlinx.serialization.Serializable

/**
 * The [completeAddress] is formed by [street], [city] and [postalCode] when all of them are present,
 * otherwise the [address] is shown as a location complete address.
 */
@Serializable
data class Location(
    val latLng: LatLng,
    val placeId: String?,
    val street: String? = null,
    internal val address: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
    val placeName: String? = null
) {
    val completeAddress: String
        get() = if (street != null && city != null && postalCode != null) {
            "$street, $city - $postalCode"
        } else {
            // Missing any of street, city or postalCode drops all three; a null address then
            // yields an empty string, never null.
            address ?: ""
        }
}
