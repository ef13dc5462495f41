/*
 * Suspending contract that resolves coordinates or a place identifier to a Location, and a
 * free-text query plus optional position to autocomplete addresses, each wrapped in Result.
 */
package cz.dorrevio.taxi.core.location.domain

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.Location

interface AddressLocationRepository {

    suspend fun getLocationByGeoCode(latLng: LatLng): Result<Location>

    suspend fun searchAddresses(
        query: String,
        location: LatLng?,
    ): Result<List<AutoCompleteAddress>>

    suspend fun getLocationByPlaceId(placeId: String): Result<Location>

}
