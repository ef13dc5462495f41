// Stands in for the Places SDK's RectangularBounds.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) : LocationRestriction {

    /** Whether [point] lies inside, also when the box crosses the antimeridian. */
    internal fun contains(point: LatLng): Boolean {
        if (point.latitude !in southwest.latitude..northeast.latitude) return false
        return if (southwest.longitude <= northeast.longitude) point.longitude in southwest.longitude..northeast.longitude
        else point.longitude >= southwest.longitude || point.longitude <= northeast.longitude
    }

    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng): RectangularBounds {
            require(southwest.latitude <= northeast.latitude) { "southern latitude exceeds northern latitude" }
            return RectangularBounds(southwest, northeast)
        }
    }
}
