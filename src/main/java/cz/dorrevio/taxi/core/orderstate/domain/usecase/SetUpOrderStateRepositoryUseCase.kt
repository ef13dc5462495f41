/*
 * Looks up the current customer id and, on success, sends a SetupForCustomer gesture carrying that
 * id to the order state repository.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository

class SetUpOrderStateRepositoryUseCase(
    private val repo: OrderStateRepository,
    private val customerRepo: CustomerRepository,
) : UseCaseResultNoParams<Unit>() {

    /**
     * A failed lookup is returned as a new Result.Error with the same error and no gesture is
     * sent, so the repository is left untouched.
     */
    override suspend fun doWork(params: Unit): Result<Unit> = when (val result = customerRepo.getCurrentCustomerId()) {
        is Result.Error -> Result.Error(result.error)
        is Result.Success -> {
            repo.handleGesture(Gesture.SetupForCustomer(result.data))
            Result.Success(Unit)
        }
    }
}
