package cz.syrelio.beam.order.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Vertical heading pair: the title in body style stacked above the
 * subtitle in title style.
 */
@Composable
public fun BottomSheetTitles(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The title uses bodyMedium and the subtitle titleMedium, so the second line is the more
    // prominent one. No spacing is set between them.
    Column(modifier = modifier) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = subtitle,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
