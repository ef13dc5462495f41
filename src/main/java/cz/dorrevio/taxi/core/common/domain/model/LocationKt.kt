@file:JvmName("LocationKt")

package cz.dorrevio.taxi.core.common.domain.model

fun Location.toLocationPlace() = LocationPlace(
    latLng.latitude,
    latLng.longitude,
    placeId
)

/**
 * Similar to `drop ( 1 )` from the beginning and `dropLast ( 1 )` from the end, but does that
 * in the same iteration. Returns a [List] containing all elements except first and last elements.
 */
fun <T> List<T>.stripWaypoints(): List<T> {
    // Lists of two or fewer elements give an empty list; [A, B, C, D] gives [B, C].
    val waypoints = ArrayList<T>()
    forEachIndexed { index, it ->
        if (index == 0 || index == this.lastIndex) {
            // skipping the first and the last element
        } else {
            waypoints.add(it)
        }
    }
    return waypoints
}
