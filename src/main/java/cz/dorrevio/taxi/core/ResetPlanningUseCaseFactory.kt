/*
 * The only factory here that takes PlanningStateRepository without OrderStateRepository; it wraps
 * it in a new ResetPlanningUseCase, the type DropRouteUseCaseFactory pulls from the scope.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.ResetPlanningUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetPlanningUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPlanningUseCase {
        val repository = scope.get<PlanningStateRepository>()

        return ResetPlanningUseCase(repository)
    }
}
