// Stand-in for play-services-location's LocationResult (play-services-location is replaced here).
package com.google.android.gms.location

import android.location.Location

class LocationResult internal constructor(private val locations: List<Location>) {
    val lastLocation: Location?
        get() = locations.lastOrNull()
}
