/*
 * Merges one order result and one driver result into a single domain order result. An order error
 * always wins. The no-driver error still yields an order without a driver, and any other driver
 * error replaces the order. A successful driver is attached only when its id matches the order's
 * driverId.
 */
package cz.dorrevio.taxi.core.order.data

import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.driver.data.dto.DriverDto
import cz.dorrevio.taxi.core.order.data.dto.OrderDto
import cz.dorrevio.taxi.core.order.domain.model.Order

internal suspend fun combineOrderWithDriver(
    orderResult: Result<OrderDto>,
    driverResult: Result<DriverDto>
): Result<Order> {
    // Once the order has failed, the driver result is ignored.
    return when (orderResult) {
        is Result.Error -> {
            Result.Error(orderResult.error)
        }

        is Result.Success -> {
            when (driverResult) {
                is Result.Error -> {
                    // Only this error is absorbed, because it means the order legitimately has no
                    // driver to show.
                    if (driverResult.error is OrderError.NoDriverAssignedToOrder) {
                        val orderObj = orderResult.data.toDomain(null, null, null)
                        if (orderObj != null) {
                            Result.Success(orderObj)
                        } else {
                            Result.Error(
                                ErrorResult(
                                    message = "${Order::class.simpleName} Object is null"
                                )
                            )
                        }

                    } else {
                        Result.Error(driverResult.error)
                    }
                }

                is Result.Success -> {
                    // A driver that does not belong to this order is left off rather than
                    // attached. For example, a driver with id 7 paired with an order naming driver
                    // 9 gives an order with no driver.
                    val driver = if (driverResult.data.id == orderResult.data.driverId) {
                        driverResult.data.toDomain()
                    } else {
                        null
                    }

                    // The same null check as in the no-driver branch applies here.
                    val orderObj = orderResult.data.toDomain(null, driver, null)
                    if (orderObj != null) {
                        Result.Success(orderObj)
                    } else {
                        Result.Error(
                            ErrorResult(
                                message = "${Order::class.simpleName} Object is null"
                            )
                        )
                    }
                }
            }
        }
    }
}
