/*
 * Lets a collector of Result values receive nullable order states: a non-null state is wrapped as
 * a success and a null as an error, and each value is forwarded in arrival order.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each emitted [OrderState] in a [Result] and passes it on to [collector].
 */
internal class GetOrderStateFlowUseCaseMapCollector(
    private val collector: FlowCollector<Result<OrderState>>,
) : FlowCollector<OrderState?> {

    override suspend fun emit(value: OrderState?) {
        val result: Result<OrderState> = if (value != null) {
            Result.Success(value)
        } else {
            // The message is built from the class's simple name, giving "OrderState Object is
            // null".
            val errorResult = ErrorResult(
                "${OrderState::class.simpleName} Object is null",
            )
            Result.Error(errorResult)
        }
        collector.emit(result)
    }
}
