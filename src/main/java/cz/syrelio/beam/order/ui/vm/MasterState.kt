package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.orderstate.domain.model.DriverWithLocation
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * equals, hashCode and copy cover only the four constructor properties; driversToShow is derived
 * from them at construction, so it never takes part in equality.
 */
data class MasterState(
    val orderState: OrderState = OrderState.Loading(),
    val error: ErrorResult? = null,
    val shouldShowAddCardDialog: Boolean = false,
    val monitoredDrivers: ImmutableList<DriverWithLocation> = persistentListOf(),
) : VmState {
    /**
     * Drivers to show, resolved from this state and [orderState]. Recomputed whenever a state is
     * constructed, including through `copy(...)`.
     */
    val driversToShow: ImmutableList<DriverWithLocation> = resolveMonitoredGroup(orderState)
}
