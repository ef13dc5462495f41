/*
 * Draws a shimmering skeleton of a list entry while content loads: a left block 30% wide and a
 * right column of four gray bars. Every Box is fixed to a visible placeholder shimmer, and spacing
 * comes from the order of padding and height in each chain, not from spacers.
 */
package cz.syrelio.beam.history.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun LoadingRow() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Takes 30% of the row's width; the 20 dp padding on every side also spaces it from the
        // right column.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fills the column's maximum height, so its height comes from the parent's
            // constraints, such as LoadingItem's fixed-height card.
            Box(
                Modifier
                    .fillMaxWidth(1.0f)
                    .fillMaxHeight(1.0f)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
        }
        // Gets the width the first column left, since the row measures children in order; no start
        // padding, as the left block's 20 dp already gives the gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                Modifier
                    .fillMaxWidth(1.0f)
                    .height(20.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
            // Padding after the 20 dp height shrinks the gray bar to 10 dp tall, starting 10 dp
            // in, while the slot stays 20 dp.
            Box(
                Modifier
                    .fillMaxWidth(1.0f)
                    .height(20.dp)
                    .padding(start = 10.dp, top = 10.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
            // Same as above: a 10 dp bar inset 10 dp.
            Box(
                Modifier
                    .fillMaxWidth(1.0f)
                    .height(20.dp)
                    .padding(start = 10.dp, top = 10.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
            // Padding before height makes a 30 dp slot, so this bar keeps its full 20 dp and full
            // width.
            Box(
                Modifier
                    .fillMaxWidth(1.0f)
                    .padding(top = 10.dp)
                    .height(20.dp)
                    .background(Color.LightGray)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
        }
    }
}
