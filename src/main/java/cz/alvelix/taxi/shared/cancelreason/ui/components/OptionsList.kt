/*
 * Renders a lazily scrolling list of cancel reasons, highlights the entry equal to the current
 * selection, reports taps through the callback and draws a divider under each row.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.dorrevio.taxi.core.order.domain.model.CancelOrderReason

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun OptionsList(
	selected: CancelOrderReason?,
	reasons: ImmutableList<CancelOrderReason>,
	onItemSelected: (CancelOrderReason) -> Unit,
	modifier: Modifier = Modifier
) {
	LazyColumn(modifier = modifier) {
		// Lazy list keys must be unique, so two reasons with the same ordinal in the list would
		// make composition throw.
		items(reasons, { it.ordinal }) {
			OptionsItem(
				item = it,
				isSelected = selected == it,
				onClick = { onItemSelected(it) },
				modifier = Modifier.fillMaxWidth()
			)
			// The divider follows every row, including the last.
			SeparatingHorizontalLine(offset = 64.dp)
		}
	}
}
