/*
 * Events carried by the app pipeline: an order cancellation, or showing or hiding an order offer.
 */
package cz.dorrevio.taxi.core.notification

import cz.dorrevio.taxi.core.base.Event
import cz.dorrevio.taxi.core.order.domain.model.Order

sealed class AppEvent : Event() {

    data class OrderCancelled(val order: Order): AppEvent()

    sealed class Offer : AppEvent() {
        data class Show(val order: Order) : Offer()
        object Hide : Offer()
    }

}
