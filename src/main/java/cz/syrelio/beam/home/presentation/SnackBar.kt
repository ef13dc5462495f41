/*
 * Adapts Material 3 SnackbarData into a padded Snackbar. The message text comes from data.visuals,
 * and the close icon appears only when the flag asks for it, calling data.dismiss() when tapped.
 */
package cz.syrelio.beam.home.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cz.alvelix.taxi.shared.ui.style.spaceSmall

/**
 * Black snackbar with white content, as snackbarContent; the dismiss action closes it at once.
 */
@Composable
fun SnackBar(shouldShowDismissAction: Boolean, data: SnackbarData) {
    Snackbar(
        modifier = Modifier.padding(spaceSmall),
        dismissAction = if (shouldShowDismissAction) {
            {
                IconButton(onClick = { data.dismiss() }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        } else {
            null
        },
        containerColor = Color.Black,
        contentColor = Color.White,
        dismissActionContentColor = Color.White,
    ) {
        // Only the message is shown, and any action label in data.visuals is not drawn.
        Text(data.visuals.message)
    }
}
