/*
 * Replaces the favourite address at a given index with a new Location by forwarding both to the
 * repository, returning its Result as is.
 */
package cz.dorrevio.taxi.core.customer.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository

class UpdateFavouriteAddressUseCase(
        private val repository: CustomerRepository
) : UseCaseResult<UpdateFavouriteAddressUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.updateFavouriteAddress(params.index, params.location)
    }

    /**
     * The index is not range-checked here.
     */
    data class Params(
            val index: Int,
            val location: Location
    )
}
