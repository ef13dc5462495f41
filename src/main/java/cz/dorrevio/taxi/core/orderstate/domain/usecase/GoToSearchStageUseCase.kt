/*
 * Turns a requested search stage into a GoToSearchStage gesture for the order-state repository,
 * passing the stage through unchanged.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCase
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.SearchStage

/**
 * Moves the order workflow to the given search stage.
 */
class GoToSearchStageUseCase(
    private val repo: OrderStateRepository,
) : UseCase<GoToSearchStageUseCase.Params, Unit>() {

    /**
     * An inline value class, so at runtime the params are usually just the SearchStage with no
     * extra wrapper object.
     */
    @JvmInline
    value class Params(
        val stage: SearchStage,
    )

    override suspend fun doWork(params: Params) {
        repo.handleGesture(Gesture.GoToSearchStage(params.stage))
    }
}
