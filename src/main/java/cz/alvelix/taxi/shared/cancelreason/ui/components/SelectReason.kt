/*
 * Shows a title, a list of cancel reasons and a confirm button stacked with 16 dp gaps. The caller
 * owns the selection: the list gets `selected` and reports taps through `onItemSelected`, and the
 * button reads the same value.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryButton
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason

import kotlinx.collections.immutable.ImmutableList

/**
 * Holds no state of its own, so the caller must feed the chosen reason back as `selected`, or the
 * list and button never change.
 */
@Composable
fun SelectReason(
    source: AppSource,
    selected: CancelOrderReason?,
    reasons: ImmutableList<CancelOrderReason>,
    onItemSelected: (CancelOrderReason) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.cancel_order_view_select_reason_text),
            style = MaterialTheme.typography.titleMedium,
        )
        // The weight gives the list the height left over after the title and button.
        OptionsList(selected, reasons, onItemSelected, Modifier.weight(1F))
        // CUSTOMER gets the send label and any other source gets the cancel label. The button
        // stays disabled while `selected` is null.
        BeloPrimaryButton(
            text = stringResource(
                if (source == AppSource.CUSTOMER) R.string.send_label else R.string.cancel_order_view_cancel_button
            ),
            modifier = Modifier.fillMaxWidth(),
            enabled = selected != null,
            onClick = onClick,
        )
    }
}
