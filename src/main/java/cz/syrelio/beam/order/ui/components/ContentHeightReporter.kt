/*
 * Converts a laid-out element's pixel height to dp and hands it to a listener on each
 * global-position callback.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Reports the measured height of the positioned content in dp.
internal class ContentHeightReporter(
    private val onContentHeight: (Dp) -> Unit,
    private val density: Density,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(lc: LayoutCoordinates) {
        with(density) {
            // The pixel height is divided by density: 480 px at density 2.0 gives 240.dp.
            val heightDp = lc.size.height.toDp()
            onContentHeight(heightDp)
        }
    }
}
