/*
 * Implements the location repository on top of two remote APIs. Geocode and place-id lookups go
 * through locApi, and their DTO results are converted to domain Locations. Address search results
 * from searchApi are returned unchanged.
 */
package cz.dorrevio.taxi.core.location.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.data.dto.asDomain
import cz.dorrevio.taxi.core.common.data.dto.toDto
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressLocationApi
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressSearchApi
import cz.dorrevio.taxi.core.location.domain.AddressLocationRepository

class AddressLocationRepositoryImpl(
    private val locApi: RemoteAddressLocationApi,
    private val searchApi: RemoteAddressSearchApi
) : AddressLocationRepository {

    override suspend fun getLocationByGeoCode(latLng: LatLng): Result<Location> =
        when (val result = locApi.getLocationByGeoCode(latLng.toDto())) {
            is Result.Success -> Result.Success(result.data.asDomain)
            is Result.Error -> Result.Error(
                error = result.error,
                data = result.data?.asDomain
            )
        }

    override suspend fun getLocationByPlaceId(placeId: String): Result<Location> =
        when (val result = locApi.getLocationByPlaceId(placeId)) {
            is Result.Success -> Result.Success(result.data.asDomain)
            is Result.Error -> Result.Error(
                error = result.error,
                data = result.data?.asDomain
            )
        }

    /**
     * No mapping is done here because searchApi already yields AutoCompleteAddress lists; a null
     * location is passed straight through.
     */
    override suspend fun searchAddresses(query: String, location: LatLng?): Result<List<AutoCompleteAddress>> =
        searchApi.searchAddressByName(query, location)
}
