/*
 * Models the driver's current working state as a sealed hierarchy: Offline and Online objects, an
 * Unknown fallback, and four trip phases that each carry a nullable Order. Each state exposes a
 * string key for telling states apart.
 */
package cz.dorrevio.taxi.core.common.domain.model

import cz.dorrevio.taxi.core.order.domain.model.Order

sealed class DriverContextState {

    /**
     * The phase name is joined with the order id, and for FinishRating also the order state, so a
     * different order or state gives a new key. A null order prints as "null", e.g.
     * "ToPickupnull".
     */
    val key: String
        get() = when (this) {
            is Offline -> "OFFLINE"
            is Online -> "ONLINE"
            is ToPickup -> "ToPickup${order?.id}"
            is WaitingForCustomer -> "WaitingForCustomer${order?.id}"
            is ToDestination -> "ToDestination${order?.id}"
            is FinishRating -> "FinishRating${order?.id}${order?.state}"
            is Unknown -> "UNKNOWN"
        }

    /**
     * Offline
     */
    object Offline : DriverContextState()

    /**
     * Online
     */
    object Online : DriverContextState()

    /**
     * Driver to pickup
     *
     * @property order
     */
    class ToPickup(val order: Order?) : DriverContextState()

    /**
     * Driver waiting for customer
     *
     * @property order
     */
    class WaitingForCustomer(val order: Order?) : DriverContextState()

    /**
     * Driver to destination
     *
     * @property order
     */
    class ToDestination(val order: Order?) : DriverContextState()

    /**
     * Driver to rating
     *
     * @property order
     */
    class FinishRating(val order: Order?) : DriverContextState()

    /**
     * Unknown
     */
    object Unknown : DriverContextState()

}
