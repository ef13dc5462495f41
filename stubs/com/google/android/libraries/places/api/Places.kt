// Stands in for the Places SDK's Places entry point; its client searches the address file instead of Google's servers.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.AddressFilePlacesClient
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    @Volatile
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        require(apiKey.isNotBlank()) { "API Key must not be null or empty" }
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return AddressFilePlacesClient()
    }
}
