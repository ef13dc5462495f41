/*
 * Holds one address suggestion with an optional distance in metres.
 */
package cz.dorrevio.taxi.core.common.domain.model

data class AutoCompleteAddress(
    val placeId: String,
    val primaryText: String,
    val secondaryText: String,
    val distanceMeters: Int?
)
