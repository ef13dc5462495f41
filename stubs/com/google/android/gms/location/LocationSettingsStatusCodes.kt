// Stand-in for play-services-location's LocationSettingsStatusCodes (play-services-location is replaced here).
package com.google.android.gms.location

object LocationSettingsStatusCodes {
    const val SETTINGS_CHANGE_UNAVAILABLE = 8502
}
