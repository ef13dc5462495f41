// Stand-in for play-services-location's FusedLocationProviderClient: reports what Android's LocationManager holds for the GPS and network providers.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

interface FusedLocationProviderClient {
    val lastLocation: Task<Location>

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void>

    fun removeLocationUpdates(callback: LocationCallback): Task<Void>
}

internal val FUSED_PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)

internal class LocationManagerFusedClient(context: Context) : FusedLocationProviderClient {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    private val providers: List<String>
        get() = FUSED_PROVIDERS.filter { it in locationManager.allProviders }

    /** The newest fix either provider holds, or null. */
    override val lastLocation: Task<Location>
        get() = Tasks.forResult(providers.mapNotNull(locationManager::getLastKnownLocation).maxByOrNull { it.time })

    /** A second request with the same callback replaces the first, as with the fused provider. */
    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult(listOf(location))) }
        synchronized(listeners) {
            listeners.put(callback, listener)?.let(locationManager::removeUpdates)
        }
        // Of the request, only the interval is read; the priority is ignored and every provider
        // present reports. The fused provider picks its sources by priority.
        providers.forEach { locationManager.requestLocationUpdates(it, request.interval, 0f, listener, looper) }
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        synchronized(listeners) { listeners.remove(callback) }?.let(locationManager::removeUpdates)
        return Tasks.forResult(null)
    }
}
