/*
 * Address search as a use case: callers pack the query and an optional position into Params, and
 * doWork unpacks both into searchAddresses, returning its Result of autocomplete addresses
 * unchanged.
 */
package cz.dorrevio.taxi.core.location.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.common.domain.model.AutoCompleteAddress
import cz.dorrevio.taxi.core.common.domain.model.LatLng
import cz.dorrevio.taxi.core.location.domain.AddressLocationRepository

class SearchAddressesByNameAndLocationUseCase(
    private val addressLocationRepository: AddressLocationRepository
) : UseCaseResult<SearchAddressesByNameAndLocationUseCase.Params, List<AutoCompleteAddress>>() {

    override suspend fun doWork(params: Params): Result<List<AutoCompleteAddress>> {
        return addressLocationRepository.searchAddresses(params.query, params.location)
    }


    /**
     * Location is nullable and is forwarded as null, so a search need not carry a position.
     */
    data class Params(val query: String, val location: LatLng?)

}
