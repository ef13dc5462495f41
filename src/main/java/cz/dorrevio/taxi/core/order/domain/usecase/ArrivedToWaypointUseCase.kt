/*
 * Reports that a waypoint of an order has been reached by forwarding the order's id and the
 * waypoint index to the repository.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

class ArrivedToWaypointUseCase(
    private val orderRepository: OrderRepository
) : UseCaseResult<ArrivedToWaypointUseCase.WaypointReached, Unit>() {

    override suspend fun doWork(params: WaypointReached) =
        orderRepository.arrivedToWaypoint(params.order.id, params.waypointIdx)

    /**
     * Of order, only its id is read; waypointIdx is passed on unchanged.
     */
    data class WaypointReached(val order: Order, val waypointIdx: Long)
}
