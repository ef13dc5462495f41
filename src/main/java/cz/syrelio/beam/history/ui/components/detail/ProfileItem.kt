/*
 * Lays out a driver summary row: a 56dp user icon, then a column with the name, an optional car
 * line and a star rating. All data comes from order.driver. Without a car the car line is left
 * out, and each text line is cut to one line with an ellipsis.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.UserIcon
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.syrelio.beam.history.R
import kotlin.math.roundToInt

/**
 * The driver of the ride: photo, name, car and the driver's rating. Draws nothing without a driver.
 */
@Composable
fun ProfileItem(order: Order) {
    // The early return leaves the composable empty, so the caller's layout gets no padding or
    // space when there is no driver.
    val driver = order.driver ?: return
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserIcon(uri = driver.photoUrl, size = 56.dp)
            // The column stacks the name, car line and rating 4dp apart. Empty car-name or plate
            // parts are dropped before joining, so a car without a plate shows only its name, with
            // no trailing comma.
            Column(
                modifier = Modifier.padding(start = 20.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A long name is cut to one line with an ellipsis instead of wrapping.
                Text(
                    text = driver.fullName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = BeloType.appTypography.labelMedium
                )
                // Car name and plate, e.g. "Skoda Octavia, 1AB 2345"
                driver.car?.let { car ->
                    Text(
                        text = listOf(car.fullName, car.plate).filter { it.isNotEmpty() }.joinToString(", "),
                        color = colorResource(R.color.decorationGrayLight),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = BeloType.appTypography.labelSmall
                    )
                }
                // The rating is rounded to the nearest whole number before RatingBar gets it, for
                // example 4.5 becomes 5 and 4.49 becomes 4.
                RatingBar(rating = driver.rating.roundToInt())
            }
        }
    }
}
