/*
 * Shows a placeholder order detail while its data loads: a top bar with a back arrow, then two
 * shimmering skeleton rows, the second with a round avatar. OrderDetailLoading puts each skeleton
 * lambda in a Box of fixed height, and the skeletons' fillMaxHeight parts take their size from
 * that Box. So the Box heights must change together with the paddings and bar heights inside the
 * lambdas. The back callback is the only input, no state is held, and every placeholder is always
 * visible.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.syrelio.beam.history.R

/**
 * The order detail while it loads: the detail's top bar above the route skeleton and the driver
 * skeleton. Both skeletons fill the height they are given, so each gets a fixed one.
 */
@Composable
fun OrderDetailLoading(onBackNavigation: () -> Unit) {
    // The skeleton Boxes sit directly under the top bar, and any height left below them stays
    // empty.
    Column(modifier = Modifier.fillMaxSize()) {
        BeloTopBar(
            title = stringResource(R.string.ride_history_title),
            navigationIcon = {
                BeloBackArrow {
                    onBackNavigation()
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = AlertDialogDefaults.containerColor
            )
        )
        // 90dp of bars plus 20dp padding above and below.
        Box(modifier = Modifier.height(130.dp)) { lambda1() }
        // The 60dp avatar plus 20dp padding above and below.
        Box(modifier = Modifier.height(100.dp)) { lambda2() }
    }
}

// Shimmering skeleton shown while the order detail is loading
internal val lambda1: @Composable() () -> Unit = {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Takes 30% of the row's width. Inside its 20dp padding the single box stretches over the
        // whole remaining height, which with the 130dp host is a 90dp tall bar.
        Column(
            Modifier
                .fillMaxWidth(0.3f)
                .padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight(1f)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
        }
        // The row measures this column after the first, so fillMaxWidth(1f) gets only the
        // remaining 70%. It needs no start padding because the left column's 20dp end padding
        // already separates the two.
        Column(
            Modifier
                .fillMaxWidth(1f)
                .padding(top = 20.dp, bottom = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The bars stack to the 90dp noted above: 20 + 20 + 20, then 30 for the last one.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(20.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
            // Padding comes after height, so it eats into the 20dp slot: the grey shimmer is only
            // 10dp tall and indented 10dp, with a 10dp gap above it.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(20.dp)
                    .padding(top = 10.dp, start = 10.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
            // Same as the bar above: a 20dp slot with an indented 10dp bar at its bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(20.dp)
                    .padding(top = 10.dp, start = 10.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
            // Here padding comes before height, so the slot is 30dp and the drawn bar keeps the
            // full 20dp with no indent. Swapping the order would drop this slot to 20dp and break
            // the 130dp sum.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(top = 10.dp)
                    .height(20.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )

        }
    }
}

// Skeleton variant with a round icon placeholder on the left
internal val lambda2: @Composable() () -> Unit = {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // fillMaxHeight takes the host Box's 100dp, so after 20dp padding on each side the 60dp
        // canvas fits exactly and stays centred.
        Column(
            Modifier
                .fillMaxWidth(0.3f)
                .fillMaxHeight()
                .padding(20.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // drawCircle with no radius uses half the smaller side around the centre. The 1dp end
            // padding makes the drawing area 59 by 60dp, so the circle is 59dp wide.
            Canvas(
                modifier = Modifier
                    .size((60).dp)
                    .padding(end = 1.dp)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                onDraw = {
                    drawCircle(color = Color.LightGray)
                }
            )

        }
        // The bars stack to 50dp (10 + 20 + 20) inside the 60dp left after padding, so Center
        // leaves 5dp above and below.
        Column(
            Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight()
                .padding(top = 20.dp, bottom = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(10.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
            // As in the route skeleton, padding after height draws a 10dp bar under a 10dp gap,
            // here without the start indent.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(20.dp)
                    .padding(top = 10.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
            // Repeats the previous bar and closes the stack at 50dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(20.dp)
                    .padding(top = 10.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )

        }
    }
}
