/*
 * Holds the report returned by getDriversReport; its shift totals may be null.
 */
package cz.dorrevio.taxi.core.driver.domain.model

data class DriverOrderStats(
    val totalShiftsResult: TotalShiftsResult?,
)
