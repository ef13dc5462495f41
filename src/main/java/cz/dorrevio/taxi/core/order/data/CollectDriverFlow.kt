/*
 * Turns a stream of order results into driver results sent into the enclosing producer. Each order
 * is reduced to its driver id, or to null once an error has been sent. Repeated ids are dropped,
 * so an unchanged driver does not restart work. For each new id the car is fetched once, and the
 * live driver stream is collected with that car attached. A newer id, or a null, cancels the
 * previous driver collection through collectLatest.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun ProducerScope<Result<DriverDto>>.collectDriverFlow(
    repository: OrderRepositoryImpl,
    orderFlow: Flow<Result<OrderDto>>,
    notCollectStates: Array<Order.State>
) {
    // Errors are sent from inside map as a side effect, so they reach the consumer even though the
    // mapped value is null.
    orderFlow.map {
        when (it) {
            is Result.Error -> {
                send(Result.Error(it.error))
                return@map null
            }

            is Result.Success -> {
                // An order whose state is listed in notCollectStates counts as having no driver,
                // even when its driverId is set.
                if (it.data.driverId != null && !notCollectStates.contains(Order.State.toState(it.data.state))
                ) {
                    it.data.driverId
                } else {
                    send(Result.Error(OrderError.NoDriverAssignedToOrder()))
                    return@map null
                }
            }
        }
    }.distinctUntilChanged().collectLatest { driverId ->
        driverId ?: return@collectLatest

        // The live driver stream carries no car, so it is taken once from the remote API
        val car = repository.remoteDriverApi.getDriverById(driverId).getOrNull()?.car

        repository.fireStoreDriverApi.getDriverFlow(driverId).collect { result ->
            when (result) {
                is Result.Error -> send(result)

                is Result.Success -> {
                    val driver = result.data.copy(car = car)

                    send(
                        driver?.let { Result.Success(it) } ?: Result.Error(
                            ErrorResult(
                                message = DriverDto::class.simpleName + " Object is null"
                            )
                        )
                    )
                }
            }
        }


    }
}
