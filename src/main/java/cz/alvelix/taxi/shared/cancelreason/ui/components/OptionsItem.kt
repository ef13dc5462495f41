/*
 * Draws one cancel-reason row: the whole row is a click target, with a check box centred in a
 * fixed 64dp box and then the reason's text from the string resource item.resId gives. The row
 * keeps no selection of its own. The caller passes isSelected and changes it in onClick.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.cancelreason.util.resId
import cz.alvelix.taxi.shared.ui.components.BeloRoundedCheckBox
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason

/**
 * One reason row: the check box sits in a 64dp lead, the width the separator below is inset by.
 */
@Composable
internal fun OptionsItem(
    item: CancelOrderReason,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is applied before padding, so the 16dp of vertical padding is part of the click
    // area.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.width(64.dp), contentAlignment = Alignment.Center) {
            BeloRoundedCheckBox(checked = isSelected)
        }
        Text(
            text = stringResource(item.resId),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
