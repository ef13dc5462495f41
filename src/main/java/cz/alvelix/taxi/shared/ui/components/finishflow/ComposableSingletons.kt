/*
 * Holds a composable lambda that draws the rounded close icon with no content description, kept in
 * an object so it is created once.
 */
package cz.alvelix.taxi.shared.ui.components.finishflow

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    object FinishFlowKt {
        // Close icon used by the finish flow screen.
        val lambda1: @Composable () -> Unit = {
            Icon(Icons.Rounded.Close, null)
        }
    }
}
