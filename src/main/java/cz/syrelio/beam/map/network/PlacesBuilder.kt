/*
 * Returns a Places client for the given context, initializing the Places SDK with the map key
 * string resource on the first call only.
 */
package cz.syrelio.beam.map.network

import android.content.Context

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

import cz.syrelio.beam.map.R

fun initPlaces(context: Context): PlacesClient {

    if (!Places.isInitialized()) {
        Places.initialize(context, context.getString(R.string.google_maps_key))
    }

    return Places.createClient(context)
}
