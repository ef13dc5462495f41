/*
 * Declares a map location source that can also be handed position updates.
 */
package cz.syrelio.beam.map.domain

import com.google.android.gms.maps.LocationSource

import cz.dorrevio.taxi.core.common.domain.model.LatLng

interface GoogleLocationSource : LocationSource {
    fun update(position: LatLng)
}
