/*
 * Renders a remaining time as white bold text on a circle-shaped surface in the inversePrimary
 * color. The time is treated as seconds and split into hours and minutes. The result is formatted
 * through a string resource that depends on whether any whole hours remain.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cz.syrelio.beam.order.R

/**
 * Komponenta s odpočtem zbývajícího času
 */
@Composable
fun RemainingTime(time: Long, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = MaterialTheme.colorScheme.inversePrimary
    ){
        Text(
            formatTime(time),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

}

@Composable
private fun formatTime(time: Long): String {
    // Example: time 3725 gives hours 1, and (3725 % 3600) / 60 + 1 = 125 / 60 + 1 = 3 minutes. The
    // + 1 means 0 to 59 seconds shows as 1 minute.
    val hours = time / 3600
    val minutes = (time % 3600) / 60 + 1
    // When fewer than 3600 seconds remain, only the minutes are shown via R.string.min. Otherwise
    // h_min receives both values.
    return if (hours > 0) {
        stringResource(R.string.h_min, hours, minutes)
    } else {
        stringResource(R.string.min, minutes)
    }
}
