/*
 * Derives a live DriverContextState stream from the driver's current state and the list of active
 * orders. doWork combines the flows returned by the two injected use cases and picks one order
 * from each emitted list. It logs the driver state and that order's state, then maps the pair to a
 * context state. States tied to an order carry it into the result, and the rest show the driver as
 * Offline or Online.
 */
package cz.dorrevio.taxi.core.common.domain.usecase

import cz.dorrevio.taxi.core.base.platform.logDebug
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.common.domain.model.DriverContextState
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverStateFlowUseCase
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.dorrevio.taxi.core.order.domain.usecase.GetActiveOrdersFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetDriverContextStateFlowUsecase(
    private val driverStateFlow: GetDriverStateFlowUseCase,
    private val activeOrdersFlow: GetActiveOrdersFlowUseCase
) : UseCaseNoParams<Flow<DriverContextState>>() {


    /**
     * combine emits nothing until both flows have emitted once; after that, a new value from
     * either reruns the mapping with the latest value of the other.
     */
    override suspend fun doWork(params: Unit): Flow<DriverContextState> {
        return driverStateFlow()
            .combine(
                activeOrdersFlow()
            ) { driverState, orders ->
                // The earliest assigned (or created) active order determines the state
                val order = orders.minByOrNull { it.dateDriverAssigned ?: it.dateCreated }
                // minByOrNull gives null for an empty list, so orderState is null and the driver
                // maps to Online; among orders with the same timestamp, the first in the list is
                // kept.
                val orderState = order?.state
                logDebug("ContextState", "Driver:$driverState  X  Order:$orderState")
                // As the lambda's result this when must cover every Driver.State, so any state
                // added to that enum has to be handled here too.
                when (driverState) {
                    // An active order is ignored while the driver is OFFLINE.
                    Driver.State.OFFLINE -> DriverContextState.Offline
                    // ORDER_WAIT and BUSY share one mapping: only DRIVER_MEETUP, CUSTOMER_WAIT,
                    // IN_PROGRESS and COMPLETED pass the order on, while a waiting, confirming,
                    // cancelled or unknown order, or no order at all, gives Online.
                    Driver.State.ORDER_WAIT, Driver.State.BUSY -> when (orderState) {
                        Order.State.DRIVER_WAIT -> DriverContextState.Online
                        Order.State.DRIVER_CONFIRM -> DriverContextState.Online
                        Order.State.DRIVER_MEETUP -> DriverContextState.ToPickup(order)
                        Order.State.CUSTOMER_WAIT -> DriverContextState.WaitingForCustomer(order)
                        Order.State.IN_PROGRESS -> DriverContextState.ToDestination(order)
                        // A completed order still in the active list yields FinishRating, even
                        // when the driver is in ORDER_WAIT.
                        Order.State.COMPLETED -> DriverContextState.FinishRating(order)
                        Order.State.CUSTOMER_CANCELLED -> DriverContextState.Online
                        Order.State.DRIVER_CANCELLED -> DriverContextState.Online
                        Order.State.SYSTEM_CANCELLED -> DriverContextState.Online
                        Order.State.UNKNOWN, null -> DriverContextState.Online
                    }
                }
            }
    }

    private fun isOnline(driverState: Driver.State, orderState: Order.State?) =
        isOrderWait(driverState) && isUnknown(orderState)

    private fun isOffline(driverState: Driver.State, orderState: Order.State?) =
        isOffline(driverState) && isUnknown(orderState)

    private fun isToPickup(driverState: Driver.State, orderState: Order.State?) =
        isBusy(driverState) && isDriverMeetup(orderState)

    private fun isWaitingForCustomer(driverState: Driver.State, orderState: Order.State?) =
        isBusy(driverState) && isCustomerWait(orderState)

    private fun isToDestination(driverState: Driver.State, orderState: Order.State?) =
        isBusy(driverState) && isInProgress(orderState)

    private fun isFinished(driverState: Driver.State, orderState: Order.State?) =
        (isBusy(driverState) || isOrderWait(driverState)) && isCompleted(orderState)


    private fun isOffline(state: Driver.State) = state == Driver.State.OFFLINE
    private fun isOrderWait(state: Driver.State) = state == Driver.State.ORDER_WAIT
    private fun isBusy(state: Driver.State) = state == Driver.State.BUSY

    private fun isDriverMeetup(state: Order.State?) = state == Order.State.DRIVER_MEETUP
    private fun isCustomerWait(state: Order.State?) = state == Order.State.CUSTOMER_WAIT
    private fun isInProgress(state: Order.State?) = state == Order.State.IN_PROGRESS

    private fun isCompleted(state: Order.State?) = state == Order.State.COMPLETED
    private fun isCustomerCanceled(state: Order.State?) = state == Order.State.CUSTOMER_CANCELLED
    private fun isSystemCancelled(state: Order.State?) = state == Order.State.SYSTEM_CANCELLED
    private fun isUnknown(state: Order.State?) = state == Order.State.UNKNOWN
}
