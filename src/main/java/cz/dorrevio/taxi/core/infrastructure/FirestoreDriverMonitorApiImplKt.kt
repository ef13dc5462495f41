/*
 * Reads a GeoPoint at a dot-separated Firestore field path as LatLng, returning null when the
 * field is absent.
 */
@file:JvmName("FirestoreDriverMonitorApiImplKt")

package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.GeoPoint
import cz.dorrevio.taxi.core.common.domain.model.LatLng

internal fun DocumentSnapshot.toLatLng(attributeName: String): LatLng? {
    // A present value of another type makes this cast throw.
    val point = get(attributeName) as GeoPoint? ?: return null
    return LatLng(point.latitude, point.longitude)
}
