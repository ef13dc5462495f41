@file:JvmName("MasterViewModelKt")

package cz.syrelio.beam.order.ui.vm

import cz.dorrevio.taxi.core.orderstate.domain.model.DriverWithLocation
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * A sub-state selector and combiner for drivers. The scope of this list sourcing depends on the
 * current [OrderState]. This list is employed to show driver marker(s) on the map. The whole list
 * itself is a result of "Monitored Drivers" functionality. If the order is in the
 * [OrderState.WhileOrder] state, we refer to its driver data instead (position here is parsed from the
 * driver again).
 */
internal fun MasterState.resolveMonitoredGroup(orderState: OrderState): ImmutableList<DriverWithLocation> = when (orderState) {
    is OrderState.Loading,
    is OrderState.OrderCanceled -> {
        // No driver markers while loading or after cancellation.
        persistentListOf()
    }

    is OrderState.SelectingPlaces,
    is OrderState.ComposingRide,
    is OrderState.WhileOrder.LookingForDriver -> {
        // Before a driver is assigned, the map shows every monitored driver.
        this.monitoredDrivers
    }

    is OrderState.Error -> {
        // An error shows the drivers of the state it wraps.
        this.resolveMonitoredGroup(orderState = orderState.nextState)
    }

    is OrderState.WhileOrder -> {
        // LookingForDriver is matched above, so only assigned-driver WhileOrder states reach here.
        val driver = orderState.order?.driver
        val latLng = driver?.currentLocation?.latLng
        if (driver != null && latLng != null) {
            persistentListOf(
                DriverWithLocation(
                    id = driver.id,
                    location = latLng,
                )
            )
        } else {
            // Without a driver or location, no marker is shown.
            persistentListOf()
        }
    }
}
