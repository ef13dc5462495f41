/*
 * Pairs the positive action with the dismiss callback and, when invoked, draws it as a
 * DialogFilledButton; the positive text-button slot takes the same inputs.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BeloDialogPositiveFilledButtonSlot(
    private val positive: DialogAction,
    private val onDismissRequest: () -> Unit
) {

    @Composable
    operator fun invoke(modifier: Modifier) = DialogFilledButton(
        action = positive,
        onDismissRequest = onDismissRequest,
        modifier = modifier
    )

}
