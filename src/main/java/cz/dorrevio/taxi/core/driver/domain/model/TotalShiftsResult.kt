/*
 * Holds aggregated totals across driver shifts: money sums, order counts by outcome and payment
 * type, distance by GPS and odometer, and shift duration.
 */
package cz.dorrevio.taxi.core.driver.domain.model

/**
 * Six of the cost and earnings totals are nullable and may be absent, while the rest are always
 * set; as a data class it has value equality and copy.
 */
data class TotalShiftsResult(
    val totalCosts: Long,
    val totalEarnings: Long,
    val totalDriverCosts: Long,
    val totalVehicleCosts: Long,
    val totalAmortizationCosts: Long?,
    val totalSystemCosts: Long?,
    val totalDriverShiftFuelCosts: Long?,
    val totalDriverShiftOtherCosts: Long?,
    val totalCostsWithoutAmortization: Long?,
    val totalEarningsWithoutAmortization: Long?,
    val totalCompletedOrders: Int,
    val totalCancelledOrdersByCustomer: Int,
    val totalCancelledOrdersByCustomerWithFee: Int,
    val totalCancelledOrdersByDriver: Int,
    val totalOrdersByCashSum: Long,
    val totalOrdersByCardSum: Long,
    val totalOrdersSum: Long,
    val totalOrdersSumBase: Long,
    val totalDrivenDistanceByGps: Long,
    val totalDrivenDistanceByOdo: Long,
    val totalShiftDuration: Long
)
