/*
 * Koin definition that builds GetOrdersPagedUseCase with the OrderRepository resolved from the
 * requesting scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrdersPagedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOrdersPagedUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOrdersPagedUseCase> {
    /**
     * Parameters passed at injection are ignored, and every input comes from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetOrdersPagedUseCase {
        return GetOrdersPagedUseCase(
            orderRepository = scope.get<OrderRepository>()
        )
    }

}
