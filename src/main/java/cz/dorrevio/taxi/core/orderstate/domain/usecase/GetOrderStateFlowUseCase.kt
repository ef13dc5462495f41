package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseFlowResultNoParams
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState

import kotlinx.coroutines.flow.Flow

/**
 * Returns a [Flow] of [OrderState] values wrapped in [Result]; a null state becomes an error.
 */
class GetOrderStateFlowUseCase(
    private val repo: OrderStateRepository,
) : UseCaseFlowResultNoParams<OrderState>() {

    /**
     * Null states are not filtered out. Each becomes a Result.Error, and later non-null states
     * still reach the collector.
     */
    override suspend fun doWork(params: Unit): Flow<Result<OrderState>> =
        GetOrderStateFlowUseCaseMapFlow(repo.getOrderState())
}
