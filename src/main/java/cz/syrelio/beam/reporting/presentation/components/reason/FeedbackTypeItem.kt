/*
 * Renders one selectable reason as a full-width row: a centred check box showing selected, a
 * spacer, then the reason's text. A tap anywhere on the row calls onClick.
 */
package cz.syrelio.beam.reporting.presentation.components.reason

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.cancelreason.util.text
import cz.alvelix.taxi.shared.ui.components.BeloRoundedCheckBox
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason

/**
 * One reason row: the check box in a 48dp lead and 8dp gap, the inset of the separator below it.
 */
@Composable
internal fun FeedbackTypeItem(
    item: ReportReason,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 48dp box centres the check box whatever its own size, so with the 8dp spacer
        // every row's text starts at 56dp.
        Box(modifier = Modifier.width(48.dp), contentAlignment = Alignment.Center) {
            // The check box only mirrors selected; taps are handled by the row's clickable.
            BeloRoundedCheckBox(checked = selected)
        }
        Spacer(Modifier.width(8.dp))
        // In the device's language, else English.
        Text(
            text = item.text,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
