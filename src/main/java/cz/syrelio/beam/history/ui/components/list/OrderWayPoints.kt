/*
 * Lays out an order's route through WaypointsLayout, which takes a marker builder and an address
 * builder for each waypoint. The marker builder picks the icon and its colour, and it also sets
 * the shared textStyle and padding variables that the address builder then reads for its Text.
 */
package cz.syrelio.beam.history.ui.components.list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

@Composable
fun OrderWayPoints(
    waypoints: List<Location>,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true
) {
    var textStyle = BeloType.appTypography.labelMedium
    val textOverFlow = TextOverflow.Ellipsis
    // Int.MAX_VALUE lets an address wrap freely, so the ellipsis cuts text only in single-line
    // mode.
    val textMaxLines = if (singleLine) 1 else Int.MAX_VALUE

    var padding = 0.dp
    val iconSize = 10.dp
    val lineWidth = 2.dp
    val iconCircle = painterResource(R.drawable.route_dot)
    val iconArrow = painterResource(R.drawable.route_arrow)
    // Half of the 10 dp icon, so 5 dp.
    val iconCircleSpaceDp = iconSize / 2
    val lineLength = 8.dp

    // With three waypoints, index 0 gets a purple dot, medium text and 2 dp; index 1 gets a black
    // dot, small text and 10 dp; index 2 gets a black arrow, medium text and 2 dp. A single
    // waypoint is both first and last, so it gets a purple arrow.
    WaypointsLayout(
        waypoints,
        labelBuilder = { index, _ ->
            val icon =
                if (index != waypoints.lastIndex) iconCircle else iconArrow
            val iconColor =
                if (index == waypoints.indexOfFirst { it == waypoints[0] }) {
                    // indexOfFirst finds index 0 because waypoints[0] equals itself, so this
                    // branch matches the first waypoint.
                    colorResource(R.color.purpleMain)
                } else Color.Black
            // Intermediate waypoints use a smaller, more indented text
            textStyle = if (index != waypoints.indexOfFirst { it == waypoints[0] }
                && index != waypoints.lastIndex) {
                BeloType.appTypography.labelSmall
            } else BeloType.appTypography.labelMedium
            padding =
                if (index != waypoints.indexOfFirst { it == waypoints[0] } &&
                    index != waypoints.lastIndex) {
                    10.dp
                } else {
                    2.dp
                }

            Icon(icon, null, Modifier.size(iconSize), iconColor)
        },
        contentBuilder = { index, orderPoint ->
            Text(
                modifier = Modifier.padding(start = padding),
                text = orderPoint.completeAddress,
                style = textStyle,
                maxLines = textMaxLines,
                overflow = textOverFlow
            )
        },
        modifier,
        lineWidth,
        iconCircleSpaceDp,
        lineLength
    )
}
