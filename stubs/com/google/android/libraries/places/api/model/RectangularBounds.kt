// Stands in for the Places SDK's RectangularBounds.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class RectangularBounds private constructor(private val bounds: LatLngBounds) : LocationRestriction {

    /** Whether [point] lies inside, also when the box crosses the antimeridian. */
    internal fun contains(point: LatLng): Boolean = bounds.contains(point)

    companion object {
        /** Fails when the southern latitude exceeds the northern one. */
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(LatLngBounds(southwest, northeast))
    }
}
