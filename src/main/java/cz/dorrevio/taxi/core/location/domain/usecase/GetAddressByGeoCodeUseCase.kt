/*
 * Adapts the repository's coordinate lookup to the UseCaseResult base: doWork hands the LatLng
 * unchanged to getLocationByGeoCode and returns its Result<Location> as is, whether success or
 * failure.
 */
package cz.dorrevio.taxi.core.location.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.location.domain.AddressLocationRepository

class GetAddressByGeoCodeUseCase(
    private val repository: AddressLocationRepository,
) : UseCaseResult<LatLng, Location>() {

    override suspend fun doWork(params: LatLng): Result<Location> {
        return repository.getLocationByGeoCode(params)
    }


}
