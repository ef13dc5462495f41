/*
 * Shows report reasons as a scrolling list of 60 dp rows, each followed by a separator,
 * highlighting the row equal to the current reason and reporting taps through onItem.
 */
package cz.syrelio.beam.reporting.presentation.components.reason

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.dorrevio.taxi.core.feedback.domain.model.ReportReason
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun FeedbackTypeList(
    reasons: ImmutableList<ReportReason>,
    reason: ReportReason?,
    onItem: (ReportReason) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // Rows are keyed by id, so ids must be unique; a null reason matches no item, so no row is
        // highlighted.
        items(
            items = reasons,
            key = ReportReason::id,
        ) { item ->
            FeedbackTypeItem(
                item = item,
                selected = item == reason,
                onClick = { onItem(item) },
                modifier = Modifier.height(60.dp),
            )

            SeparatingHorizontalLine(offset = 48.dp + 8.dp)
        }
    }
}
