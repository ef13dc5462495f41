/*
 * Feeds fused-provider location fixes to any number of flow collectors. Each collection of
 * locationFlow adds a callback to a shared list and starts provider updates if needed. On close it
 * removes that callback, and updates stop once the list is empty. Both the one-off last-location
 * query and the periodic updates are stored as lastLocation, then sent to every callback. Updates
 * start only while fine location permission is granted.
 */
package cz.syrelio.beam.shared.location.infrastructure

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import cz.syrelio.beam.shared.location.data.LocationSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The base implementation sourcing location estimates from [FusedLocationProviderClient]. **/
@SuppressLint("MissingPermission")
internal class LocationSourceImpl(
    private val context: Context,
    private val locationProvider: FusedLocationProviderClient,
) : LocationSource {

    /**
     * True between a successful start and the next stop; stays false when permission was missing
     * at start.
     */
    private var listening: Boolean = false

    private var locationCallback: LocationCallback? = null

    override val lastLocation: Location? get() = _lastLocation
    private var _lastLocation: Location? = null

    private val locationListeners = mutableListOf<LocationUpdateCallback>()

    @Suppress("TrailingCommaOnCallSite")
    override val locationFlow: Flow<Location?> = callbackFlow {

        // Reduces to "list empty or not listening": the first collector, or any collector arriving
        // after a stop or a denied start, triggers a start.
        if (
            locationListeners.isEmpty() ||
            locationListeners.isNotEmpty() && !listening
        ) {
            startListening()
        }

        // Replays the stored fix to the new collector, which may be null before any fix; the
        // repository filters that out.
        trySend(lastLocation)

        val callback = object : LocationUpdateCallback {

            override fun onLocationUpdate(location: Location) {
                trySend(location)
            }
        }

        accessListeners { it.add(callback) }

        awaitClose {
            accessListeners { it.remove(callback) }
            if (locationListeners.isEmpty()) {
                stopListening()
            }
        }
    }

    override fun restart() {
        stopListening()
        // Since stopListening has just cleared listening, this condition is always true, so
        // restart always attempts a fresh start.
        if (
            locationListeners.isEmpty() ||
            locationListeners.isNotEmpty() && !listening
        ) {
            startListening()
        }
    }

    @Suppress("NestedBlockDepth")
    private fun startListening() {
        if (getPermissionGranted()) {
            // Removes any earlier callback first, so repeated starts do not leave two
            // registrations delivering duplicate fixes.
            stopListening()
            listening = true
            locationProvider.lastLocation
                .addOnCompleteListener { last ->
                    _lastLocation = last.result
                    _lastLocation?.also { loc ->
                        accessListeners { list -> list.forEach { it.onLocationUpdate(loc) } }
                    }
                }
            val request = LocationRequest.create()
                .apply {
                    // Asks for a fix about every 30 seconds at balanced power accuracy, delivered
                    // on the main looper.
                    interval = UPDATE_INTERVAL.inWholeMilliseconds
                    priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                }
            locationCallback = object : LocationCallback() {

                override fun onLocationResult(result: LocationResult) {
                    _lastLocation = result.lastLocation
                    _lastLocation?.also { loc ->
                        accessListeners { list -> list.forEach { it.onLocationUpdate(loc) } }
                    }
                }
            }.also { callback ->
                locationProvider.requestLocationUpdates(request, callback, Looper.getMainLooper())
            }
        }
    }

    private fun stopListening() {
        locationCallback?.run {
            locationProvider.removeLocationUpdates(this)
        }
        listening = false
    }

    private fun getPermissionGranted(): Boolean {

        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Adds, removes and fan-out loops all go through this lock on the instance, so a collector
     * leaving cannot alter the list mid-iteration.
     */
    @Synchronized
    private fun accessListeners(block: (MutableList<LocationUpdateCallback>) -> Unit) {
        block.invoke(locationListeners)
    }

    interface LocationUpdateCallback {
        fun onLocationUpdate(location: Location)
    }
}
