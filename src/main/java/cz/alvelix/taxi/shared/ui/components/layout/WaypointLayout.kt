/*
 * Lays out a vertical list of waypoints, each a row made of a right-aligned label, content placed
 * to its right, and a thin vertical line joining that label to the one above. Each item emits
 * three children in fixed order, which the measure block splits by index modulo 3. Labels are
 * measured first, because the widest label sets the width left for content. Row heights then size
 * each connecting line, and rows are stacked top to bottom with vertSpacing between them.
 */
package cz.alvelix.taxi.shared.ui.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

@Composable
fun <T> WaypointsLayout(
    items: List<T>,
    labelBuilder: @Composable (index: Int, item: T) -> Unit,
    contentBuilder: @Composable (index: Int, item: T) -> Unit,
    modifier: Modifier = Modifier,
    linePadding: Dp = 0.dp,
    lineFromCenterOffset: Dp? = null,
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 8.dp,
) {
    val density = LocalDensity.current
    Layout(
        // Each item emits three children: label, content and the connecting line.
        content = {
            items.forEachIndexed { index, item ->
                labelBuilder(index, item)
                contentBuilder(index, item)
                Spacer(
                    Modifier
                        .width(1.dp)
                        .background(if (index != 0) LocalContentColor.current else Color.Transparent)
                )
            }
        },
        modifier = modifier,
    ) { measurables, constraints ->
        val n = measurables.size / 3
        val horSpacing = with(density) { horizontalSpacing.roundToPx() }
        val vertSpacing = with(density) { verticalSpacing.roundToPx() }

        val labels = measurables.filterIndexed { index, _ -> index % 3 == 0 }
        val contents = measurables.filterIndexed { index, _ -> index % 3 == 1 }
        val lines = measurables.filterIndexed { index, _ -> index % 3 == 2 }

        // minWidth is dropped so each label keeps its natural width, which is what lets narrower
        // labels be right-aligned against the widest one.
        val labelPlaces = labels.map { it.measure(constraints.copy(minWidth = 0)) }

        val maxLabelWidth = labelPlaces.maxOfOrNull { it.width } ?: 0
        // Content gets the width left after the label column and spacing, floored at zero; for
        // example maxWidth 300, widest label 60 and spacing 8 give 232.
        val contentWidth = max(0, constraints.maxWidth - maxLabelWidth - horSpacing)

        // minWidth is capped at the new maxWidth because Constraints requires min not to exceed
        // max.
        val contentConstraints = constraints.copy(
            minWidth = min(constraints.minWidth, contentWidth),
            maxWidth = contentWidth
        )

        val contentPlaces = contents.map { it.measure(contentConstraints) }

        val linePaddingPx = density.run { linePadding.roundToPx() }

        val linePlaces = mutableListOf<Placeable>()
        lines.forEachIndexed { index, placeable ->
            when {
                index == 0 -> {
                    // Nothing precedes the first label, so its line is zero-sized; it is still
                    // measured and kept so linePlaces indexes match the rows.
                    linePlaces.add(placeable.measure(Constraints(0,0,0,0)))
                }

                index > 0 -> {
                    // Free space below the previous label plus free space above this label.
                    // Example: the previous row has content 40 and label 20, giving 10; this row
                    // has content 60 and label 20, giving 20; the sum is 30.
                    val contentHeightDifference = maxOf(
                        contentPlaces[index - 1].height,
                        labelPlaces[index - 1].height,
                    ) / 2 - labelPlaces[index - 1].height / 2 + maxOf(
                        contentPlaces[index].height,
                        labelPlaces[index].height,
                    ) / 2 - labelPlaces[index].height / 2

                    // With padding 4 and spacing 8, 30 - 8 + 8 gives a 30px line, leaving a 4px
                    // gap at each end.
                    linePlaces.add(placeable.measure(Constraints.fixedHeight(max(0, contentHeightDifference - linePaddingPx * 2 + vertSpacing))))
                }
            }
        }

        // The offset is measured leftwards from the label column's right edge; by default the line
        // is centred on the widest label.
        val lineOffset = if(lineFromCenterOffset != null) with(density) { lineFromCenterOffset.roundToPx() } else {
            maxLabelWidth / 2
        }

        // Sum of row heights plus the gaps between rows, clamped to the incoming maxHeight.
        val height = min(constraints.maxHeight, max(0, (0 until n).sumOf { index ->
            maxOf(labelPlaces[index].height, contentPlaces[index].height)
        } + max(0, n - 1) * vertSpacing))

        layout(constraints.maxWidth, height) {
            var currentV = 0

            repeat(n) { i ->
                val labelPlace = labelPlaces[i]
                val contentPlace = contentPlaces[i]
                val linePlace = linePlaces[i]

                val rowHeight = maxOf(labelPlace.height, contentPlace.height)

                // Labels are right-aligned and centred vertically within their row.
                labelPlace.placeRelative(maxLabelWidth - labelPlace.width, currentV + (rowHeight - labelPlace.height)/2)
                contentPlace.placeRelative(maxLabelWidth + horSpacing, currentV + (rowHeight - contentPlace.height)/2)
                // The line ends linePaddingPx above this label's top, so it sits in the gap above
                // its own row.
                linePlace.placeRelative(maxLabelWidth - lineOffset - linePlace.width / 2, currentV + (rowHeight - labelPlace.height)/2 - linePlace.height - linePaddingPx)

                // Advances to the next row's top, including the vertical spacing that each line's
                // height already accounts for.
                currentV += rowHeight + vertSpacing
            }
        }
    }
}
