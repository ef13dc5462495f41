package cz.dorrevio.taxi.core.driver.data.dto

import cz.dorrevio.taxi.core.driver.domain.model.TotalShiftsResult
import kotlinx.serialization.Serializable

/**
 * None of the properties has a default, so kotlinx.serialization requires every key in the input
 * unless the Json configuration relaxes that. The six nullable cost totals may carry an explicit
 * null.
 */
@Serializable
data class TotalShiftsResultDto(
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
    val totalShiftDuration: Long,
) {
    /**
     * Does no arithmetic. For example, `totalOrdersSum` is passed on as received and is not
     * rebuilt from the cash and card sums, and null values stay null.
     */
    fun toDomain(): TotalShiftsResult {
        // Named arguments tie each value to its parameter by name, so reordering properties in
        // either class cannot swap values between fields.
        return TotalShiftsResult(
            totalCosts = totalCosts,
            totalEarnings = totalEarnings,
            totalDriverCosts = totalDriverCosts,
            totalVehicleCosts = totalVehicleCosts,
            totalAmortizationCosts = totalAmortizationCosts,
            totalSystemCosts = totalSystemCosts,
            totalDriverShiftFuelCosts = totalDriverShiftFuelCosts,
            totalDriverShiftOtherCosts = totalDriverShiftOtherCosts,
            totalCostsWithoutAmortization = totalCostsWithoutAmortization,
            totalEarningsWithoutAmortization = totalEarningsWithoutAmortization,
            totalCompletedOrders = totalCompletedOrders,
            totalCancelledOrdersByCustomer = totalCancelledOrdersByCustomer,
            totalCancelledOrdersByCustomerWithFee = totalCancelledOrdersByCustomerWithFee,
            totalCancelledOrdersByDriver = totalCancelledOrdersByDriver,
            totalOrdersByCashSum = totalOrdersByCashSum,
            totalOrdersByCardSum = totalOrdersByCardSum,
            totalOrdersSum = totalOrdersSum,
            totalOrdersSumBase = totalOrdersSumBase,
            totalDrivenDistanceByGps = totalDrivenDistanceByGps,
            totalDrivenDistanceByOdo = totalDrivenDistanceByOdo,
            totalShiftDuration = totalShiftDuration,
        )
    }
}
