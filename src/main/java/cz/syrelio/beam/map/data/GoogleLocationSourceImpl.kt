package cz.syrelio.beam.map.data

import android.location.Location
import com.google.android.gms.maps.LocationSource
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.location.util.toLocation
import cz.syrelio.beam.map.domain.GoogleLocationSource

/**
 * Google location source impl
 */
internal class GoogleLocationSourceImpl : GoogleLocationSource {

    /**
     * Each instance keeps its own listeners; deactivate drops every one of them, not only the
     * caller's.
     */
    private val list = mutableListOf<LocationSource.OnLocationChangedListener>()

    private var latest: Location? = null

    /**
     * Pushes the new position to all listeners and remembers it as the latest one.
     */
    override fun update(position: LatLng) {
        position.toLocation().also { location ->
            list.forEach { it.onLocationChanged(location) }

            // This stays after deactivate, so a listener activated later still gets the last
            // position.
            latest = location
        }
    }

    /**
     * Registers the listener and immediately delivers the latest known location, if any.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        latest?.let { listener.onLocationChanged(it) }

        list.add(listener)
    }

    override fun deactivate() {
        list.clear()
    }
}
