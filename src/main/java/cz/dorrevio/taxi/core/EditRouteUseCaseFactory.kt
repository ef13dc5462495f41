/*
 * Builds an EditRouteUseCase for Koin from two repositories resolved out of the scope, ignoring
 * the call parameters.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.EditRouteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class EditRouteUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The order-state repository goes first and the planning-state repository second, matching
        // the constructor's positional order.
        return EditRouteUseCase(
                scope.get<OrderStateRepository>(),
                scope.get<PlanningStateRepository>()
        )
    }
}
