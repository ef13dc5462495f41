// Stands in for the backend's routing service: great-circle distances, a plain speed, Google's polyline encoding.
package backend

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

data class Point(val latitude: Double, val longitude: Double)

object Geo {
    private const val EARTH_RADIUS_M = 6_371_000.0

    /** Average speed of a taxi in town, 30 km/h, in metres per second. */
    const val SPEED_MPS = 30_000.0 / 3600.0

    fun distanceMeters(a: Point, b: Point): Double {
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2).let { it * it } +
            cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2).let { it * it }
        return 2 * EARTH_RADIUS_M * atan2(sqrt(h), sqrt(1 - h))
    }

    fun routeMeters(points: List<Point>): Long =
        points.zipWithNext { a, b -> distanceMeters(a, b) }.sum().roundToLong()

    fun durationSeconds(meters: Double): Long = (meters / SPEED_MPS).roundToLong()

    /** The route drawn as straight legs, each cut into pieces of at most 200 m so that the line looks smooth. */
    fun routePoints(points: List<Point>): List<Point> {
        if (points.size < 2) return points
        val result = mutableListOf(points.first())
        points.zipWithNext { a, b ->
            val steps = maxOf(1, (distanceMeters(a, b) / 200.0).toInt())
            for (i in 1..steps) {
                val f = i.toDouble() / steps
                result += Point(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f)
            }
        }
        return result
    }

    /** Google's Encoded Polyline Algorithm Format (5 decimal places). */
    fun encodePolyline(points: List<Point>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        for (p in points) {
            val lat = (p.latitude * 1e5).roundToLong()
            val lng = (p.longitude * 1e5).roundToLong()
            encodeValue(lat - lastLat, out)
            encodeValue(lng - lastLng, out)
            lastLat = lat
            lastLng = lng
        }
        return out.toString()
    }

    private fun encodeValue(value: Long, out: StringBuilder) {
        var v = if (value < 0) (value shl 1).inv() else value shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
            v = v shr 5
        }
        out.append((v.toInt() + 63).toChar())
    }
}

/** The areas served; a ride must start and end inside one. */
enum class Region(val id: String, val center: Point, val radiusMeters: Double) {
    PRAHA("praha", Point(50.0755, 14.4378), 35_000.0),
    BRNO("brno", Point(49.1951, 16.6068), 25_000.0);

    companion object {
        fun of(p: Point): Region? = entries.firstOrNull { Geo.distanceMeters(it.center, p) <= it.radiusMeters }
    }
}
