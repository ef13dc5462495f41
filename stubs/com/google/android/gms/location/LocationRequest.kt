// Stand-in for play-services-location's LocationRequest (play-services-location is replaced here).
package com.google.android.gms.location

class LocationRequest private constructor() {

    /**
     * Unlike the real setInterval, which throws on a negative interval, any value is accepted.
     */
    var interval: Long = 60 * 60 * 1000L

    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
