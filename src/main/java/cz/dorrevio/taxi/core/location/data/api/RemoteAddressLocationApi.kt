/*
 * Declares suspending remote lookups that resolve a coordinate pair or a place id to a
 * LocationDto, each wrapped in a Result.
 */
package cz.dorrevio.taxi.core.location.data.api

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.common.data.dto.LatLngDto
import cz.dorrevio.taxi.core.common.data.dto.LocationDto

interface RemoteAddressLocationApi {

    suspend fun getLocationByGeoCode(latLngDto: LatLngDto): Result<LocationDto>

    suspend fun getLocationByPlaceId(placeId: String): Result<LocationDto>
}
