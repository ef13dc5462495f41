package cz.syrelio.beam.map.presentation

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient

import cz.syrelio.beam.shared.BeamConstants
import cz.syrelio.beam.shared.extension.toast

import timber.log.Timber

/**
 * Helper class to check if GPS is on.
 */
internal class GpsUtils(private val context: Context) {
    private val mSettingsClient: SettingsClient
    private val locationManager: LocationManager
    private val mLocationSettingsRequest: LocationSettingsRequest

    /**
     * The settings check uses a default LocationRequest, built once and reused for every check.
     */
    init {
        mSettingsClient = LocationServices.getSettingsClient(context)
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.create())
        mLocationSettingsRequest = builder.build()
        builder.setAlwaysShow(true)
    }

    /**
     * Check if GPS is ON and return result in the callback
     */
    fun turnGPSOn(onSuccess: () -> Unit) {
        // Checking the GPS provider directly avoids the Play services round trip. Here onSuccess
        // runs synchronously; in the other branch it runs later from a task callback. context must
        // be an Activity or the cast below throws ClassCastException, and the Activity-bound
        // listeners are removed when it stops.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // GPS is already enabled, callback GPS Status
            Timber.d("Gps is turned on")
            onSuccess()
        } else {
            //  Prompt user to enable GPS.
            mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(context as Activity) {
                    //  GPS is already enabled, callback GPS status
                    Timber.d("Location is already enabled")
                    onSuccess()
                }
                .addOnFailureListener(context) { e ->
                    val statusCode = (e as ApiException).statusCode
                    // Only the two codes below are handled; any other failure ends silently
                    // without calling onSuccess.
                    when (statusCode) {
                        CommonStatusCodes.RESOLUTION_REQUIRED ->
                            //  Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult().
                                val rae = e as ResolvableApiException
                                // The user's choice comes back to the Activity's onActivityResult
                                // under GPS_REQUEST_CODE; onSuccess is not called from here.
                                rae.startResolutionForResult(context, BeamConstants.GPS_REQUEST_CODE)
                            } catch (sie: IntentSender.SendIntentException) {
                                Timber.d("PendingIntent unable to execute request.")
                            }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            val errorMessage =
                                "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                            Timber.d(errorMessage)
                            context.toast(errorMessage)
                        }
                    }
                }
        }
    }
}
