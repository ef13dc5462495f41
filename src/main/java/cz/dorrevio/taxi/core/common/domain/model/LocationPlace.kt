/*
 * Flat coordinates plus an optional place id, built from a Location by toLocationPlace.
 */
package cz.dorrevio.taxi.core.common.domain.model

data class LocationPlace(
    val latitude: Double,
    val longitude: Double,
    val placeId: String?
)
