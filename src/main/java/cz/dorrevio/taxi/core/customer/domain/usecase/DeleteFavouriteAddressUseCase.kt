/*
 * Deletes a favourite address chosen by its index and passes the repository's Result straight back
 * to the caller.
 */
package cz.dorrevio.taxi.core.customer.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository

class DeleteFavouriteAddressUseCase(
        private val repository: CustomerRepository
) : UseCaseResult<DeleteFavouriteAddressUseCase.Params, Unit>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        // The index is passed on without any range check here.
        return repository.deleteFavouriteAddress(params.index)
    }

    data class Params(
            val index: Int
    )
}
