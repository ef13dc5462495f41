/*
 * Builds the customer order-cancel use case around the OrderRepository resolved from the scope,
 * and ignores the parameters. Because it is a class, an instance must exist before use.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.cancel.CustomerCancelOrderUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomerCancelOrderFactory : (Scope, ParametersHolder) -> CustomerCancelOrderUseCase {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CustomerCancelOrderUseCase {
        // Koin throws here if no OrderRepository is registered; OrderCancellationPenaltyFactory
        // depends on the same type.
        val orderRepository = scope.get<OrderRepository>()
        return CustomerCancelOrderUseCase(
            orderRepository,
        )
    }
}
