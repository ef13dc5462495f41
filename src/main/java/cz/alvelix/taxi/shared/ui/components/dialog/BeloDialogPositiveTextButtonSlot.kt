/*
 * Takes the same inputs as the filled positive slot, but invoking it draws the positive action as
 * a DialogTextButton with the caller's modifier.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BeloDialogPositiveTextButtonSlot(
    private val positive: DialogAction,
    private val onDismissRequest: () -> Unit
) {

    @Composable
    operator fun invoke(modifier: Modifier) = DialogTextButton(
        action = positive,
        onDismissRequest = onDismissRequest,
        modifier = modifier
    )

}
