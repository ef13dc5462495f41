/*
 * Wraps the repository's place-identifier lookup as a UseCaseResult; doWork passes the String
 * unchanged to getLocationByPlaceId and returns its Result without mapping.
 */
package cz.dorrevio.taxi.core.location.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.location.domain.AddressLocationRepository

class GetAddressByPlaceIdUseCase (
    private val repository: AddressLocationRepository,
) : UseCaseResult<String, Location>() {

    override suspend fun doWork(params: String): Result<Location> {
        return repository.getLocationByPlaceId(params)
    }

}
