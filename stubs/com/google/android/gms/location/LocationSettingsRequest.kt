// Stand-in for play-services-location's LocationSettingsRequest (play-services-location is replaced here).
package com.google.android.gms.location

class LocationSettingsRequest private constructor(internal val locationRequests: List<LocationRequest>) {

    class Builder {
        private val locationRequests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest): Builder = apply { locationRequests.add(request) }

        // The stand-in shows no settings dialog, so there is no "never" button to hide.
        fun setAlwaysShow(show: Boolean): Builder = this

        fun build(): LocationSettingsRequest = LocationSettingsRequest(locationRequests.toList())
    }
}
