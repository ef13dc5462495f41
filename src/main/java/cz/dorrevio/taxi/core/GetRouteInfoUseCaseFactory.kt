/*
 * Koin definition that builds GetRouteInfoUseCase from the OrderRepository in the requesting
 * scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.usecase.GetRouteInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRouteInfoUseCaseFactory :
    Function2<Scope, ParametersHolder, GetRouteInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRouteInfoUseCase {
        // A lookup failure in scope.get is passed on to whoever asked Koin for the use case.
        return GetRouteInfoUseCase(
            orderRepository = scope.get<OrderRepository>()
        )
    }

}
