/*
 * Watches the order repository for orders cancelled by the customer and for the driver's current
 * order offer, and turns their changes into app events. doWork runs both observers side by side in
 * one coroutine scope, so it suspends until both flows end, and a failure in either cancels the
 * other. Cancelled orders are compared against the last list seen. Offers are combined with the
 * driver state, so a Show or Hide event follows each change of offer and each switch to offline.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.platform.logDebug
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.driver.domain.model.Driver
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverStateFlowUseCase
import cz.dorrevio.taxi.core.notification.AppEvent
import cz.dorrevio.taxi.core.notification.usecase.SendEventUseCase
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import cz.dorrevio.taxi.core.order.domain.model.Order

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class InitOrderObservationUseCase(
    private val sendEvent: SendEventUseCase,
    private val orderRepository: OrderRepository,
    private val driverStateFlow: GetDriverStateFlowUseCase,
    private val crashlytics: Crashlytics
) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) {
        coroutineScope {
            launch { observeCancelledOrders() }
            launch { observeOrderOffers() }
        }
    }

    private suspend fun observeCancelledOrders() {
        // Holds the previous list so each new list can be compared with it; the first list only
        // fills it, and drop(1) discards that first result.
        var currentCancelledOrders = listOf<Order>()

        orderRepository.getDriverCancelledOrdersFlow()
            .distinctUntilChangedBy { it.map { order -> order.id } }
            .map { newCancelledOrders ->
                val cancelledOrders = newCancelledOrders.minus(currentCancelledOrders)
                // Example: previous [A, B] and new [A, B, C] give [C]; orders that leave the list
                // are never reported.
                currentCancelledOrders = newCancelledOrders
                return@map cancelledOrders
            }
            .drop(1) //first call contains full list of cancelled orders
            .collect { cancelledOrders ->
                logDebug("OrderObservation", "$cancelledOrders")
                cancelledOrders.forEach { order ->
                    crashlytics.log("Order ${order.id} cancelled by customer")
                    sendEvent(AppEvent.OrderCancelled(order))
                }
            }
    }

    private suspend fun observeOrderOffers() {
        // The last offer seen while not offline; it is null when there is none or after the driver
        // goes offline.
        var currentOrderOffer: Order? = null

        val orderFlow = orderRepository.getDriverOrderOfferFlow()
            .distinctUntilChangedBy { it?.id }

        val driverStateFlow = driverStateFlow()
            .distinctUntilChanged()

        // The lambda runs again whenever the offer id or the driver state changes, and each run
        // gets the latest value of both.
        orderFlow.combine(driverStateFlow) { newOrderOffer, state ->
            logDebug("OFFERS", "${newOrderOffer?.state} X ${state.name}")
            val hasCurrentOffer = currentOrderOffer != null
            val isNewOffer =
                currentOrderOffer?.id != newOrderOffer?.id
            when (state) {
                // Going offline only hides a shown offer and never shows the new one.
                Driver.State.OFFLINE -> {
                    when {
                        hasCurrentOffer -> sendHide()
                    }
                }
                else -> {
                    when {
                        // The id is the same as before, including both being null, as when only
                        // the state changed between non-offline states: store the offer and send
                        // nothing.
                        !isNewOffer -> {
                            currentOrderOffer = newOrderOffer
                            return@combine
                        }
                        // A different offer replaces the shown one, so it is hidden first; a null
                        // new offer results only in a hide.
                        hasCurrentOffer -> sendHide()
                    }
                    newOrderOffer?.let { sendShow(it) }
                }
            }
            // Cleared while offline, so a later online state shows the pending offer again.
            currentOrderOffer = if (state == Driver.State.OFFLINE) null else newOrderOffer
        }.collect()
    }

    private suspend fun sendShow(offer: Order) {
        sendEvent(AppEvent.Offer.Show(offer))
    }

    private suspend fun sendHide() {
        sendEvent(AppEvent.Offer.Hide)
    }
}
