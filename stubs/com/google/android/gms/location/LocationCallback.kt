// Stand-in for play-services-location's LocationCallback (play-services-location is replaced here).
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}
