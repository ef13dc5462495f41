/*
 * Serializable driver statistics holding an optional total shifts result, which can be mapped to
 * DriverOrderStats.
 */
package cz.dorrevio.taxi.core.driver.data.dto

import cz.dorrevio.taxi.core.driver.domain.model.DriverOrderStats
import kotlinx.serialization.Serializable

@Serializable
data class DriverOrderStatsDto(
    val totalShiftsResult: TotalShiftsResultDto?,
) {
    /**
     * A null totalShiftsResult maps to null.
     */
    fun toDomain() = DriverOrderStats(totalShiftsResult = totalShiftsResult?.toDomain())
}
