/*
 * Shows an order's route as a rounded, elevated card. It builds an ordered list that pairs each
 * route location with an optional local time and passes that list to WaypointsDetailed. The pickup
 * gets the creation time, the destination gets the completion time, and any stops in between get
 * no time.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.dorrevio.taxi.core.order.domain.model.Order

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

@Composable
fun PathItem(
    order: Order
) {
    // Pickup with creation time, intermediate stops without time, destination with completion time
    val waypoints = remember(order) {
        // Keyed on order, so the list is rebuilt only when a different order arrives. An order
        // with no intermediate waypoints yields exactly two entries.
        val mutable = mutableListOf<Pair<Location, LocalTime?>>()
        mutable.add(order.from to order.dateCreated.toTime())
        mutable.addAll(order.waypoints.map { it to null })
        // dateCompleted is nullable, so an unfinished order gives the destination a null time,
        // just like an intermediate stop.
        mutable.add(order.to to order.dateCompleted?.toTime())
        mutable
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp, 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(15.dp),
            elevation = 15.dp,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(20.dp),
                ) {
                    WaypointsDetailed(waypoints)
                }
            }
        }
    }
}

/**
 * Epoch milliseconds become wall-clock time in the device's current zone, and the date is dropped.
 * For example, 0L in a UTC zone gives 00:00.
 */
private fun Long.toTime(): LocalTime = Instant.fromEpochMilliseconds(this)
    .toLocalDateTime(TimeZone.currentSystemDefault())
    .time
