// Stand-in for play-services-location's SettingsClient: location settings are met when LocationManager has the GPS or network provider on.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

interface SettingsClient {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse>
}

internal class LocationManagerSettingsClient(private val context: Context) : SettingsClient {

    override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Any one provider being on satisfies every request, whatever its priority. Play services
        // also weighs the accuracy asked for.
        val locationOn = FUSED_PROVIDERS.any { it in locationManager.allProviders && locationManager.isProviderEnabled(it) }
        if (locationOn || request.locationRequests.isEmpty()) return Tasks.forResult(LocationSettingsResponse())
        // Resolved by the system's location settings screen instead of Play services' dialog.
        val settings = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE,
        )
        return Tasks.forException(
            ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)),
        )
    }
}
