/*
 * Renders the back-arrow primary icon button, and can only be called inside an AnimatedVisibility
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
fun AnimatedVisibilityScope.BackButton(
    onBack: (() -> Unit)?
) {
    // A null onBack still draws the button, but tapping it then does nothing.
    BeloPrimaryIconButton(
        icon = Imaginable.from(R.drawable.ic_back_arrow),
        contentDescription = stringResource(R.string.main_map_back_description),
        onClick = { onBack?.invoke() }
    )
}
