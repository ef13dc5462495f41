/*
 * Clears the planning state through ResetPlanningUseCase, then sends a gesture that moves the
 * order state to the favourite search stage; the reset is always invoked before the stage change.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase.planning

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage

class DropRouteUseCase (
    private val repo: OrderStateRepository,
    private val resetPlanning: ResetPlanningUseCase
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        resetPlanning()

        repo.handleGesture(Gesture.GoToSearchStage(SearchStage.FAVOURITE))
    }

}
