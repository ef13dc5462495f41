package cz.alvelix.taxi.shared.cancelreason.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton

/**
 * Reusable composable for when order is being canceled
 *
 * @param source This determine what text will show. CUSTOMER -> "Sending" and DRIVER -> "Cancelling"
 * @param modifier Modifiers
 */
@Composable
fun Canceling(
    source: AppSource,
    modifier: Modifier = Modifier
) {
    // The Box aligns TopStart, but the button overrides this with BottomCenter, so it sits at the
    // bottom if modifier makes the Box taller.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Every source other than CUSTOMER shows the cancelling label; the click lambda is empty,
        // so taps do nothing.
        BeloPrimaryButton(
            text = stringResource(
                id = if (source == AppSource.CUSTOMER) R.string.sending_label else R.string.cancel_order_view_cancelling_button
            ), modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            false
        ) { }
    }
}
