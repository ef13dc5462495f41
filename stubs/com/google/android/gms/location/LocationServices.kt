// Stand-in for play-services-location's LocationServices (the fused provider lives in Play services, absent here): clients over Android's LocationManager.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        LocationManagerFusedClient(context.applicationContext)

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = LocationManagerSettingsClient(context)
}
