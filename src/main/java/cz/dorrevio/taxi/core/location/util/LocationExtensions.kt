package cz.dorrevio.taxi.core.location.util

import android.location.Location

import cz.dorrevio.taxi.core.common.domain.model.LatLng
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

fun LatLng.toGoogle(): GoogleLatLng {
    return GoogleLatLng(this.latitude, this.longitude)
}

fun GoogleLatLng.toBelo(): LatLng {
    return LatLng(this.latitude, this.longitude)
}

fun LatLng.toLocation(): Location {
    // Copied first because inside apply, latitude and longitude refer to the new Location's own
    // properties.
    val lat = latitude
    val lng = longitude
    return Location("").apply {
        latitude = lat
        longitude = lng
    }
}

// Approximates the metric offsets on both axes using the Earth's equatorial radius;
// "near" means within 42 m in latitude and in longitude.
fun LatLng.isInNearDistanceOf(coordinates: LatLng): Boolean {
    val rlat1 = Math.toRadians(latitude)
    val rlat = (coordinates.latitude - latitude) / 57.29577951308232
    val rlng = (coordinates.longitude - longitude) / 57.29577951308232
    val latDistance = Math.abs(rlat * 6378137.0)
    // A longitude degree shrinks by cos(latitude): at 50°, 0.0006° gives about 43 m.
    val lngDistance = Math.abs(rlng * Math.cos(rlat1) * 6378137.0)
    return latDistance <= 14.0 * 3 && lngDistance <= 14.0 * 3
}
