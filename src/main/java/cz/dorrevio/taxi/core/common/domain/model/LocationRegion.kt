/*
 * Named region with an id and a list of LatLng points.
 */
package cz.dorrevio.taxi.core.common.domain.model

data class LocationRegion(
    val id: String,
    val name: String,
    val points: List<LatLng>
)
