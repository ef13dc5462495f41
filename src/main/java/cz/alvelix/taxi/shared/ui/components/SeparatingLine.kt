/*
 * Draws a 1 dp light-gray horizontal rule, optionally indented from the start edge by a blank
 * spacer whose width is offset.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.style.BeloColors

@Composable
fun SeparatingHorizontalLine(offset: Dp = 0.dp, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // With the default offset of 0 dp this spacer takes no room and the line begins at the
        // row's start edge.
        Spacer(modifier = Modifier.width(offset))
        // The caller's modifier goes on the line itself, not the row, and fillMaxWidth takes the
        // width left after the offset.
        Spacer(
            modifier = modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = BeloColors.decorationGrayLight)
        )
    }
}
