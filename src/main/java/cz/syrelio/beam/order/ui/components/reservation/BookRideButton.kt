/*
 * Shows the ride booking action as a full-width primary button or, while a booking is in progress,
 * a centred progress spinner in its place.
 */
package cz.syrelio.beam.order.ui.components.reservation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton

@Composable
internal fun BookRideButton(
    onClick: () -> Unit,
    inProgress: Boolean,
    modifier: Modifier = Modifier,
) {
    if (inProgress) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    } else {
        // The caller's modifier is applied only to the spinner's Box; the button ignores it and
        // always fills the available width.
        BeloPrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(cz.syrelio.beam.order.R.string.confirm_ride_book_button_title),
            enabled = !inProgress,
            onClick = onClick,
        )
    }
}
