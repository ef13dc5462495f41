/*
 * Renders a top bar showing the given title, with a back arrow whose click calls onBackNavigation,
 * tinted with the alert-dialog container colour.
 */
package cz.syrelio.beam.shared.ui.components

import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar

@Composable
@ExperimentalMaterial3Api
fun ToolBar(
    title: String,
    onBackNavigation: () -> Unit
) {

    // Only the container colour is overridden; the other centre-aligned app bar colours keep their
    // TopAppBarDefaults values.
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = AlertDialogDefaults.containerColor
    )
    BeloTopBar(
        title = title,
        navigationIcon = {
            BeloBackArrow(
                onClick = onBackNavigation
            )
        },
        colors = colors
    )
}
