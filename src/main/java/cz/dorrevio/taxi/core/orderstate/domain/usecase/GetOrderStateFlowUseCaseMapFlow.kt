/*
 * Wraps a nullable order-state flow so that collecting it collects the source through
 * GetOrderStateFlowUseCaseMapCollector, producing one Result per source value; nothing runs until
 * collect is called.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a nullable [OrderState] flow into a non-null flow of [Result].
 */
internal class GetOrderStateFlowUseCaseMapFlow(
    private val sourceFlow: Flow<OrderState?>,
) : Flow<Result<OrderState>> {

    override suspend fun collect(collector: FlowCollector<Result<OrderState>>) {
        sourceFlow.collect(GetOrderStateFlowUseCaseMapCollector(collector))
    }
}
