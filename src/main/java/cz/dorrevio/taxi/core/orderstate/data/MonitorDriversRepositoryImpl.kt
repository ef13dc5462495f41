/*
 * Turns the order state into a stream of driver locations: while the state is one that
 * shouldBeStateMonitored accepts, every result of the api's all-drivers listener is passed on, and
 * otherwise one empty list is sent. monitorAllDrivers builds that channelFlow once and hands the
 * same Flow object to every caller. Because channelFlow is cold, each collector still runs its own
 * subscription to the state and to the api.
 */
package cz.dorrevio.taxi.core.orderstate.data

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.orderstate.data.api.DriverMonitorApi
import cz.dorrevio.taxi.core.orderstate.domain.MonitorDriversRepository
import cz.dorrevio.taxi.core.orderstate.domain.model.DriverWithLocation
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GetOrderStateFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal fun OrderState.shouldBeStateMonitored(): Boolean {
    // The branch order matters: LookingForDriver is matched before the broader WhileOrder branch,
    // so the driver search is monitored while every other in-ride state is not.
    return when(this) {
        is OrderState.Loading -> false
        is OrderState.SelectingPlaces,
        is OrderState.ComposingRide,
        is OrderState.Error,
        is OrderState.WhileOrder.LookingForDriver,
            -> true
        is OrderState.WhileOrder,
        is OrderState.OrderCanceled,
            -> false
    }
}

class MonitorDriversRepositoryImpl(
    private val api: DriverMonitorApi,
    private val getState: GetOrderStateFlowUseCase,
) : MonitorDriversRepository {
    // The flow is created once under the lock and shared by all later callers.
    override suspend fun monitorAllDrivers(): Flow<Result<List<DriverWithLocation>>> = lock.withLock {
        // The return leaves withLock early, and withLock releases the mutex in a finally block, so
        // the lock is not held after the cached flow is returned.
        flow?.let { return it }
        createFlow().also { flow = it }
    }

    private val lock = Mutex()
    private var flow: Flow<Result<List<DriverWithLocation>>>? = null

    private suspend fun createFlow(): Flow<Result<List<DriverWithLocation>>> = channelFlow {
        // Error states are dropped; with distinctUntilChanged, only a change of the monitored flag
        // starts or stops driver listening (collectLatest cancels the running listener).
        getState()
            .filterIsInstance<Result.Success<OrderState>>()
            .map { it.data }
            .map { it.shouldBeStateMonitored() }
            .distinctUntilChanged()
            .collectLatest { shouldBeMonitored ->
                if (!shouldBeMonitored) {
                    // trySend does not suspend and its result is ignored, so a value that does not
                    // fit the channel buffer is dropped.
                    trySend(Result.Success(emptyList()))
                } else api.listenToAllDrivers().collect { result ->
                    when (result) {
                        is Result.Error -> trySend(Result.Error(result.error))
                        is Result.Success -> {
                            val driversWithLocation = result.data.map { DriverWithLocation(it.first, it.second) }
                            trySend(Result.Success(driversWithLocation))
                        }
                    }
                }
            }
    }
}
