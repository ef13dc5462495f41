/*
 * Listens to the app event stream and, on each order cancellation, asks whether the driver still
 * has an active order; other events are ignored.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.notification.AppEvent
import cz.dorrevio.taxi.core.notification.usecase.GetEventFlowUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetDriverActiveOrderUseCase

class InitDriverContextOrderInvariantUseCase(
    private val getDriverActiveOrder: GetDriverActiveOrderUseCase,
    private val startDriving: StartDrivingUseCase,
    private val getEventFlow: GetEventFlowUseCase
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        // collect suspends until the event flow completes, so doWork does not return while events
        // keep coming.
        getEventFlow().collect { event ->
            when (event) {
                is AppEvent.OrderCancelled -> {
                    if (noActiveOrders()) {
                        // TODO start driver aktivitu
                    }
                }
                else -> Unit
            }

        }
    }

    /**
     * Any failed active-order lookup is taken as having no active order.
     */
    private suspend fun noActiveOrders() =
        getDriverActiveOrder().isError
}
