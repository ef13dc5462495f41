// Stands in for the Places SDK's FindAutocompletePredictionsRequest and its Builder.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.LocationRestriction

class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val countries: List<String>,
    val origin: LatLng?,
    val locationRestriction: LocationRestriction?,
) {
    class Builder internal constructor() {
        private var query: String? = null
        private var countries: List<String> = emptyList()
        private var origin: LatLng? = null
        private var locationRestriction: LocationRestriction? = null

        fun setQuery(query: String?) = apply { this.query = query }

        /** ISO 3166-1 alpha-2 codes, up to five. */
        fun setCountries(vararg countries: String) = setCountries(countries.toList())

        fun setCountries(countries: List<String>) = apply {
            require(countries.size <= 5) { "At most 5 countries" }
            this.countries = countries
        }

        /** Distances in the predictions are measured from here. */
        fun setOrigin(origin: LatLng?) = apply { this.origin = origin }

        fun setLocationRestriction(locationRestriction: LocationRestriction?) = apply { this.locationRestriction = locationRestriction }

        /** A session only groups requests for billing, which the stand-in has none of. */
        fun setSessionToken(sessionToken: AutocompleteSessionToken?) = this

        fun build() = FindAutocompletePredictionsRequest(query, countries, origin, locationRestriction)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
