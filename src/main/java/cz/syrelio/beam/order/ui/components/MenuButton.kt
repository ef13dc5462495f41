/*
 * Renders a large menu icon button; because it extends AnimatedVisibilityScope, it can only be
 * called from AnimatedVisibility content.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.components.buttons.BeloLargeIconButton
import cz.syrelio.beam.order.R

@Composable
fun AnimatedVisibilityScope.MenuButton(
    onMenu: () -> Unit
) {
    // Unlike back and edit, onMenu is non-null, so every tap reaches it.
    BeloLargeIconButton(
        icon = Imaginable.from(R.drawable.ic_menu),
        contentDescription = stringResource(R.string.main_map_menu_description),
        onClick = { onMenu() }
    )
}
