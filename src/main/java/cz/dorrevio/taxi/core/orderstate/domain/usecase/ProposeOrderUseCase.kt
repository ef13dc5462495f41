/*
 * Sends a ProposeOrder gesture built from the planned waypoints and the selected promo code. The
 * Boolean result says whether the gesture was sent.
 */
package cz.dorrevio.taxi.core.orderstate.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResultNoParams
import cz.dorrevio.taxi.core.orderstate.domain.Gesture
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.toLocationPlace
import cz.dorrevio.taxi.core.promo.domain.PromoCodeRepository

class ProposeOrderUseCase(
    private val repo: OrderStateRepository,
    private val planningStateRepo: PlanningStateRepository,
    private val promoCodeRepo: PromoCodeRepository,
) : UseCaseResultNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Result<Boolean> {
        // If not all destinations are selected, this returns Success(false) before reading any
        // waypoints or promo code, rather than returning an error.
        if (!planningStateRepo.areAllDestinationSelected()) return Result.Success(false)

        val waypoints = planningStateRepo.waypointsState.value
            .mapNotNull { it.toLocationPlace() }
        val promoCode = promoCodeRepo.selectedPromoCode()

        repo.handleGesture(Gesture.ProposeOrder(waypoints, promoCode))
        return Result.Success(true)
    }
}
