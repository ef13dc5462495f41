/*
 * Builds the order cancellation penalty use case around the OrderRepository resolved from the
 * scope. The parameters are ignored, and because it is a class rather than an object, it needs an
 * instance before use.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.GetOrderCancellationPenaltyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderCancellationPenaltyFactory :
    (Scope, ParametersHolder) -> GetOrderCancellationPenaltyUseCase {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetOrderCancellationPenaltyUseCase {
        // This needs the same OrderRepository type as CustomerCancelOrderFactory, and resolution
        // throws if none is registered.
        val orderRepository = scope.get<OrderRepository>()
        return GetOrderCancellationPenaltyUseCase(
            orderRepository,
        )
    }
}
