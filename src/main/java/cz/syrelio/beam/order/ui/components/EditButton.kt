/*
 * Renders the edit-pencil primary icon button, and can only be called inside an AnimatedVisibility
 * content block because it extends AnimatedVisibilityScope.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.components.buttons.BeloPrimaryIconButton
import cz.syrelio.beam.order.R

@Composable
fun AnimatedVisibilityScope.EditButton(
    onEdit: (() -> Unit)?
) {
    // A null onEdit still draws a button whose tap does nothing.
    BeloPrimaryIconButton(
        icon = Imaginable.from(R.drawable.ic_outline_edit),
        contentDescription = stringResource(R.string.main_map_edit_description),
        onClick = { onEdit?.invoke() }
    )
}
