/*
 * Pairs the secondary action with the dismiss callback and, when invoked, draws it as a
 * DialogPlainTextButton, the same kind of button the negative slot uses.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BeloDialogSecondaryButtonSlot(
    private val secondary: DialogAction,
    private val onDismissRequest: () -> Unit
) {

    @Composable
    operator fun invoke(modifier: Modifier) = DialogPlainTextButton(
        action = secondary,
        onDismissRequest = onDismissRequest,
        modifier = modifier
    )

}
