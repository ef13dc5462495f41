/*
 * Shows a title, a text field and a full-width button in one keyboard-aware column. The component
 * keeps no state: the caller holds `message`, gets each edit through `onMessage` and passes the
 * new text back in. `onClick` runs when the button is pressed.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.ui.components.BeloOutlinedTextField
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton

@Composable
fun WriteMessage(
    source: AppSource,
    message: String,
    onMessage: (String) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `imePadding` adds bottom padding equal to the on-screen keyboard, so the field and button
    // stay above it.
    Column(
        modifier = modifier.imePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.cancel_ride_write_reason_title),
            style = MaterialTheme.typography.titleMedium
        )
        // `weight(1f)` gives the box the height left between the title and the button, which keeps
        // the button at the bottom, while the field stays at least 256dp tall.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            BeloOutlinedTextField(
                value = message,
                onValueChange = onMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .sizeIn(minHeight = 256.dp),
            )
        }
        // The button is enabled only when the message holds a non-whitespace character, so "   "
        // keeps it disabled.
        BeloPrimaryButton(
            text = stringResource(
                id = if (source == AppSource.CUSTOMER) {
                    R.string.send_label
                } else {
                    R.string.cancel_order_view_send_and_cancel_button
                }
            ),
            modifier = Modifier.fillMaxWidth(),
            enabled = message.isNotBlank(),
            onClick = onClick
        )
    }
}
