package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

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
        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        // Subtracting the local time of day steps back to 00:00 local, e.g. 14:30:15.5 minus 14h,
        // 30m, 15s and 0.5s.
        return instant
            .minus(localDateTime.hour.hours)
            .minus(localDateTime.minute.minutes)
            .minus(localDateTime.second.seconds)
            .minus(localDateTime.nanosecond.nanoseconds)
    }

    /**
     * Adds 24 hours of elapsed time, which getMidnight then rounds back to the start of that local
     * day.
     */
    private fun getTomorrow(instant: Instant) = instant + 1.days
}
