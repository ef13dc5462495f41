/*
 * Pairs the negative action with the dismiss callback and, when invoked, draws it as a
 * DialogPlainTextButton, the same kind of button the secondary slot uses.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BeloDialogNegativeButtonSlot(
    private val negative: DialogAction,
    private val onDismissRequest: () -> Unit
) {

    @Composable
    operator fun invoke(modifier: Modifier) = DialogPlainTextButton(
        action = negative,
        onDismissRequest = onDismissRequest,
        modifier = modifier
    )

}
