/*
 * Turns the app-wide event flow into a flow of cancelled orders: each OrderCancelled event yields
 * its order, and all other events are dropped.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.notification.AppEvent
import cz.dorrevio.taxi.core.notification.usecase.GetEventFlowUseCase
import cz.dorrevio.taxi.core.order.domain.model.Order

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class GetCancelledOrderFlowUseCase(
    private val getEventFlow: GetEventFlowUseCase
) : UseCaseNoParams<Flow<Order>>() {

    override suspend fun doWork(params: Unit) = getEventFlow()
        .transform {
            if (it is AppEvent.OrderCancelled) {
                emit(it.order)
            }
        }
}
