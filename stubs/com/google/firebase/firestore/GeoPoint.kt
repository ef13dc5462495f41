// Stands in for firebase-firestore's GeoPoint.
package com.google.firebase.firestore

/**
 * Firestore's GeoPoint is Comparable; this one has no compareTo.
 */
class GeoPoint(val latitude: Double, val longitude: Double) {
    init {
        require(latitude in -90.0..90.0) { "Latitude must be in the range of [-90, 90]" }
        require(longitude in -180.0..180.0) { "Longitude must be in the range of [-180, 180]" }
    }

    override fun equals(other: Any?) = other is GeoPoint && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString() = "GeoPoint { latitude=$latitude, longitude=$longitude }"
}
