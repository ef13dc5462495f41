package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Duration.Companion.days

class GetDriversTodayIncomeFlowUseCase(private val repository: OrderRepository) : UseCaseNoParams<Flow<Int>>() {

    override suspend fun doWork(params: Unit): Flow<Int> {

        // The window is fixed when doWork runs, so a flow still collected after midnight keeps
        // counting the previous day's orders.
        val todayMidnight = getMidnight(getNow())
        val tomorrowMidnight = getMidnight(getTomorrow(getNow()))

        // Only orders with a driver rating are summed. An empty day emits 0.
        return repository.getDriverOrdersBetween(todayMidnight, tomorrowMidnight).map { orders ->
            orders.filter { it.rating?.driverRating != null }
        }.map { orders ->
            var sum = 0
            orders.forEach { order ->
                sum += order.fare.toInt()
            }
            sum
        }
    }

    private fun getNow() = Clock.System.now()

    // Start of the local day containing the given instant
    private fun getMidnight(instant: Instant): Instant {
        val timeZone = TimeZone.currentSystemDefault()
        val localDateTime = instant.toLocalDateTime(timeZone)
        // The local date's start of day is resolved in the zone, so 00:00 local is found even on
        // days whose length differs from 24 hours.
        return localDateTime.date.atStartOfDayIn(timeZone)
    }

    /**
     * Adds 24 hours of elapsed time, which getMidnight then rounds back to the start of that local
     * day.
     */
    private fun getTomorrow(instant: Instant) = instant + 1.days
}
