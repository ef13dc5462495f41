/*
 * Clears the planning state by delegating to resetState; DropRouteUseCase invokes it before
 * switching to the favourite stage.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.planning

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository

class ResetPlanningUseCase (
    private val repo: PlanningStateRepository
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        repo.resetState()
    }

}
