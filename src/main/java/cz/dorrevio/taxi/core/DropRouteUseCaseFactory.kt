/*
 * Assembles a DropRouteUseCase from two scope lookups: the OrderStateRepository and a
 * ResetPlanningUseCase.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.DropRouteUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.ResetPlanningUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DropRouteUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DropRouteUseCase {
        val repository = scope.get<OrderStateRepository>()
        // The reset use case is itself resolved from the scope, so its definition must be
        // registered there too, or Koin's get throws before the constructor runs.
        val resetPlanningUseCase = scope.get<ResetPlanningUseCase>()

        return DropRouteUseCase(repository, resetPlanningUseCase)
    }
}
