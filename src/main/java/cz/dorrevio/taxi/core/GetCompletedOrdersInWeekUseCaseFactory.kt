/*
 * Koin definition that builds GetCompletedOrdersInWeekUseCase with the OrderRepository found in
 * the requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetCompletedOrdersInWeekUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCompletedOrdersInWeekUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCompletedOrdersInWeekUseCase> {
    /**
     * Injection parameters are not read, so nothing passed at the call site reaches the use case's
     * constructor.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCompletedOrdersInWeekUseCase {
        return GetCompletedOrdersInWeekUseCase(
            orderRepository = scope.get<OrderRepository>()
        )
    }

}
