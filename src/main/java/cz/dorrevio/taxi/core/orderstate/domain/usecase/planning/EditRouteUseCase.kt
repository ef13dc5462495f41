/*
 * Clears only the editing part of the planning state, then sends a gesture that moves the order
 * state to the search stage.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.planning

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage

class EditRouteUseCase (
    private val repo: OrderStateRepository,
    private val planningStateRepo: PlanningStateRepository
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        // Only editing is reset here, unlike ResetPlanningUseCase, which calls resetState.
        planningStateRepo.resetEditing()
        repo.handleGesture(Gesture.GoToSearchStage(SearchStage.SEARCH))
    }

}
