/*
 * Declares a suspendable address search by text query, optionally near a location, returning
 * autocomplete suggestions in a Result.
 */
package cz.dorrevio.taxi.core.location.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.LatLng

interface RemoteAddressSearchApi {
    suspend fun searchAddressByName(query: String, latLng: LatLng?): Result<List<AutoCompleteAddress>>
}
