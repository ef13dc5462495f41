/*
 * Renders a route as a list of stops, each with an optional time, an icon and its full address, by
 * handing the stops to WaypointsLayout with two builders. The label builder draws the time and a
 * dot or arrow, and also sets the text style and start padding for that stop. The content builder
 * then draws the address with those shared values, so each stop's label must be built before its
 * content.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.layout.WaypointsLayout
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.common.domain.model.Location
import cz.syrelio.beam.history.R

import kotlinx.datetime.LocalTime

@Composable
fun WaypointsDetailed(
    waypoints: List<Pair<Location, LocalTime?>>,
    modifier: Modifier = Modifier
) {
    val dotSize = 10.dp
    val dotIcon = painterResource(id = R.drawable.route_dot)
    val iconFinish = painterResource(id = R.drawable.route_arrow)
    // Half the dot's width, so 5.dp for the 10.dp dot.
    val dotCenterOffset = dotSize / 2
    val arrowSpacing = 2.dp
    val timeToDotSpacing = 8.dp

    // Set while drawing a waypoint's icon and then used for its description
    var textStyle: TextStyle = BeloType.appTypography.labelMedium
    var textStartPadding = 0.dp
    // The three trailing values are passed by position: arrow spacing, the dot's center offset and
    // the time-to-dot gap.
    WaypointsLayout(
        items = waypoints,
        labelBuilder = { index, item ->
            val icon = when (index) {
                // With a single stop, index 0 is also lastIndex, so that stop shows the arrow
                // tinted purple.
                waypoints.lastIndex -> iconFinish
                else -> dotIcon
            }

            val dotTint = when (index) {
                // waypoints[0] is always found at index 0, so this branch picks the first stop.
                waypoints.indexOfFirst { it == waypoints[0] } -> colorResource(id = R.color.purpleMain)
                else -> Color.Black
            }

            textStyle = when (index) {
                // The first and last stops get labelMedium and 2.dp start padding, and the stops
                // between them get labelSmall and 10.dp.
                waypoints.indexOfFirst { it == waypoints[0] }, waypoints.lastIndex -> {
                    BeloType.appTypography.labelMedium
                }

                else -> BeloType.appTypography.labelSmall
            }
            textStartPadding = if (index == waypoints.indexOfFirst { it == waypoints[0] } || index == waypoints.lastIndex) 2.dp else 10.dp

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The hour is not padded and the minutes take two digits, so 09:05 shows as 9:05,
                // and a null time gives an empty string.
                Text(
                    text = item.second?.let { "%d:%02d".format(it.hour, it.minute) }.orEmpty(),
                    style = MaterialTheme.typography.bodySmall
                )
                Icon(
                    modifier = Modifier.size(dotSize),
                    painter = icon,
                    contentDescription = null,
                    tint = dotTint
                )
            }
        },
        contentBuilder = { _, point ->
            Text(
                modifier = Modifier.padding(start = textStartPadding),
                text = point.first.completeAddress,
                overflow = TextOverflow.Ellipsis,
                style = textStyle
            )
        },
        modifier = modifier,
        arrowSpacing,
        dotCenterOffset,
        timeToDotSpacing
    )
}
