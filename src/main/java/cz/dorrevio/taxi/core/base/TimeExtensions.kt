/*
 * Converts epoch milliseconds to an Instant and finds Monday-start and Sunday-end week bounds,
 * reading the system default time zone on each access.
 */
package cz.dorrevio.taxi.core.base

import kotlin.time.Duration.Companion.days
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

val Long.asInstant: Instant get() = Instant.fromEpochMilliseconds(this)

val Instant.atStartOfWeek: Instant
    get() {
        val localDate = this.toLocalDateTime(timeZone)
        // ISO Monday is 1, so a Wednesday (3) steps back 2 days to Monday, then goes to midnight.
        return minus((localDate.dayOfWeek.isoDayNumber - 1).days)
            .toLocalDateTime(timeZone)
            .date.atStartOfDayIn(timeZone)
    }

val Instant.atEndOfWeek: Instant
    get() {
        val localDate = this.toLocalDateTime(timeZone)
        // A Wednesday (3) steps ahead 4 days to Sunday and ends at 23:59:59.
        return plus((7 - localDate.dayOfWeek.isoDayNumber).days)
            .toLocalDateTime(timeZone)
            .date.atTime(23, 59, 59)
            .toInstant(timeZone)
    }

private val timeZone: TimeZone get() = TimeZone.currentSystemDefault()
