/*
 * Fetches Czech address suggestions from the Places autocomplete client for a text query and an
 * optional point. A call first makes a session token if none is active. It then asks for
 * predictions restricted to a square around the point. If fewer than five come back, it asks again
 * without the square and appends up to five more. Both responses are mapped to
 * AutoCompleteAddress, merged and sorted by distance. The finally block clears the session state,
 * which is a plain mutable field shared by every call on this instance.
 */
package cz.dorrevio.taxi.core.location.data.api

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.SphericalUtil
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.location.util.toGoogle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import kotlin.comparisons.compareBy
import kotlin.comparisons.nullsLast
import kotlin.math.min
import kotlin.math.sqrt

class RemoteAddressSearchApiImpl(
    private val placesClient: PlacesClient,
) : RemoteAddressSearchApi {

    companion object {
        private const val CZECH_CODE = "CZ"
        private const val SHORT_DIST_RESULT_THRESHOLD = 5
        private const val LONG_DIST_RESULT_LIMIT = 5
        /**
         * Radius in metres from the point to the middle of each side of the restriction square.
         */
        private const val RADIUS = 25000L;
    }

    private data class SessionState(
        val isActive: Boolean = false,
        val token: AutocompleteSessionToken? = null,
    )

    private var sessionState = SessionState()

    override suspend fun searchAddressByName(
        query: String,
        latLng: LatLng?,
    ): Result<List<AutoCompleteAddress>> {
        /**
         * A blank query returns an empty success before any session is made or any request is
         * sent.
         */
        if (query.isBlank()) {
            return Result.Success(emptyList())
        }

        if (!sessionState.isActive) {
            createNewSession()
        }

        val request =
            autoCompleteRequest(query)
                .setOrigin(latLng?.toGoogle())
                .addLocationRestriction(latLng)
                .build()

        val results = mutableListOf<AutoCompleteAddress>()

        return try {
            val autocompleteResponseShort =
                placesClient.findAutocompletePredictions(request).await()

            results.addAll(mapAutocompleteResponseToAddresses(autocompleteResponseShort))

            // The second request drops the location restriction but keeps the origin, so its
            // predictions can still carry distances.
            if (results.size < SHORT_DIST_RESULT_THRESHOLD) {

                val request =
                    autoCompleteRequest(query)
                        .setOrigin(latLng?.toGoogle())
                        .build()

                val autocompleteResponseAll =
                    placesClient.findAutocompletePredictions(request).await()

                // The mapped list is the same size as the predictions, so min keeps subList in
                // bounds: 8 predictions add the first 5, 3 predictions add all 3.
                results.addAll(
                    mapAutocompleteResponseToAddresses(autocompleteResponseAll)
                        .subList(
                            0,
                            min(LONG_DIST_RESULT_LIMIT, autocompleteResponseAll.autocompletePredictions.size)
                        )
                )
            }


            Result.Success(results
                .sortedWith(compareBy(nullsLast()) { it.distanceMeters }))
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation carries on upward and is not
            // turned into Result.Error.
            if (e is CancellationException) throw e
            Result.Error(error = CommonError.FailedToAutocomplete(e))
        } finally {
            // Runs after success, error or cancellation, so the next call always starts with a new
            // token.
            endCurrentSession()
        }
    }

    private fun mapAutocompleteResponseToAddresses(autocompleteResponse: FindAutocompletePredictionsResponse) =
        autocompleteResponse.autocompletePredictions.map {
            val address = it.getPrimaryText(null).toString()
            val full = it.getSecondaryText(null).toString()

            // Drops the text after the last comma, so "Street 5, Town, Country" becomes "Street 5,
            // Town".
            val lastCommaIndex = full.lastIndexOf(",")

            // If there is no comma, or the only comma is at index 0, the secondary text is kept
            // whole.
            val subAddress = if (lastCommaIndex > 0) {
                full.substring(0, lastCommaIndex)
            } else {
                full
            }

            AutoCompleteAddress(
                placeId = it.placeId,
                primaryText = address,
                secondaryText = subAddress,
                distanceMeters = it.distanceMeters
            )
        }


    private fun autoCompleteRequest(query: String) =
        FindAutocompletePredictionsRequest.builder()
            .setCountries(CZECH_CODE)
            .setSessionToken(sessionState.token)
            .setQuery(query)


    private fun FindAutocompletePredictionsRequest.Builder.addLocationRestriction(
        coordinates: LatLng?
    ): FindAutocompletePredictionsRequest.Builder {
        if (coordinates != null) {
            // The corners lie on the diagonal, 25000 × √2 ≈ 35355 m away, to the southwest (225°)
            // and northeast (45°). This gives a box that reaches about 25 km from the point on
            // each side.
            val dist = RADIUS * sqrt(2.0)
            setLocationRestriction(
                RectangularBounds.newInstance(
                    SphericalUtil.computeOffset(coordinates.toGoogle(), dist, 225.0),
                    SphericalUtil.computeOffset(coordinates.toGoogle(), dist, 45.0)
                )
            )
        }
        return this
    }


    private fun createNewSession() {
        val token = AutocompleteSessionToken.newInstance()
        sessionState = SessionState(isActive = true, token = token)
    }


    private fun endCurrentSession() {
        sessionState = SessionState(isActive = false, token = null)
    }
}
