// Stand-in for play-services-location's LocationSettingsResponse (play-services-location is replaced here).
package com.google.android.gms.location

class LocationSettingsResponse internal constructor()
