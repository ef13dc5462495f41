// Stands in for the Places SDK's PlacesClient implementation: autocomplete over the address file places/addresses.json.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.RectangularBounds
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import com.google.maps.android.SphericalUtil
import java.text.Normalizer
import kotlin.math.roundToInt

internal class AddressFilePlacesClient : PlacesClient {

    private class Place(
        val placeId: String, val name: String, val street: String, val city: String, val postalCode: String,
        val country: String, val countryCode: String, val latLng: LatLng,
    ) {
        val words: List<String> = normalize("$name $street $postalCode $city").split(NON_WORD).filter { it.isNotEmpty() }
        val text: String = normalize("$name, $street, $postalCode $city")
    }

    /**
     * A place matches when every typed word starts a word of its name or address (best), else when
     * the whole text occurs in it; both ignore case and diacritics. Best matches first, then the
     * nearest; at most five, as Google gives.
     */
    override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = normalize(request.query.orEmpty()).trim()
        if (query.isEmpty()) return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(emptyList()))
        val tokens = query.split(NON_WORD).filter { it.isNotEmpty() }
        val bounds = request.locationRestriction as? RectangularBounds
        val predictions = places.asSequence()
            .filter { request.countries.isEmpty() || request.countries.any { c -> c.equals(it.countryCode, ignoreCase = true) } }
            .filter { bounds == null || bounds.contains(it.latLng) }
            .mapNotNull { place ->
                val rank = when {
                    tokens.isNotEmpty() && tokens.all { t -> place.words.any { it.startsWith(t) } } -> 0
                    place.text.contains(query) -> 1
                    else -> return@mapNotNull null
                }
                Triple(place, rank, request.origin?.let { SphericalUtil.computeDistanceBetween(it, place.latLng).roundToInt() })
            }
            .sortedWith(compareBy<Triple<Place, Int, Int?>> { it.second }.thenBy { it.third ?: 0 }.thenBy { it.first.name })
            .take(MAX_RESULTS)
            .map { (place, _, distance) ->
                val secondary = if (place.name == place.street) "${place.city}, ${place.country}"
                else "${place.street}, ${place.city}, ${place.country}"
                AutocompletePrediction(place.placeId, place.name, secondary, distance)
            }
            .toList()
        // The Task is already complete on return, whereas the SDK finishes it later, after a
        // network call.
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions))
    }

    private companion object {
        const val MAX_RESULTS = 5
        val NON_WORD = Regex("[^\\p{L}\\p{N}]+")

        val places: List<Place> by lazy {
            val text = AddressFilePlacesClient::class.java.getResourceAsStream("/places/addresses.json")
                ?.use { it.readBytes().toString(Charsets.UTF_8) } ?: error("Missing class path resource /places/addresses.json")
            Json.parseToJsonElement(text).jsonArray.map {
                val o = it.jsonObject
                fun s(key: String) = o[key]!!.jsonPrimitive.content
                Place(s("placeId"), s("name"), s("street"), s("city"), s("postalCode"), s("country"), s("countryCode"),
                    LatLng(o["latitude"]!!.jsonPrimitive.double, o["longitude"]!!.jsonPrimitive.double))
            }
        }

        fun normalize(s: String) = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
    }
}
