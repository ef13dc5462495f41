/*
 * Shows a report icon button only while onFeedback is non-null, and animates it in and out when
 * that changes.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryIconButton
import cz.syrelio.beam.order.R

@Composable
fun FeedbackButtonSlot(
    onFeedback: (() -> Unit)?
) {
    androidx.compose.animation.AnimatedVisibility(visible = onFeedback != null) {
        // During the exit animation the button is still drawn while onFeedback is null, hence the
        // safe call.
        BeloPrimaryIconButton(
            icon = Imaginable.from(R.drawable.ic_report),
            contentDescription = stringResource(R.string.main_map_report_description),
            onClick = { onFeedback?.invoke() }
        )
    }
}
