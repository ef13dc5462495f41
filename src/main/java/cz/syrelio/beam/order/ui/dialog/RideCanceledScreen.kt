/*
 * Shows a full-screen message that a ride was cancelled. It wraps the shared auto-closing
 * finish-flow screen in a Surface, filled with the cancel-ride texts and a car animation. The
 * given FinishFlowViewModel is passed straight to that screen, and closing is reported through
 * onClose.
 */
package cz.syrelio.beam.order.ui.dialog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.finishflow.FinishFlowScreenAutoClose
import cz.alvelix.taxi.shared.ui.vm.FinishFlowViewModel
import cz.syrelio.beam.order.R

@Composable
fun RideCanceledScreen(
    viewModel: FinishFlowViewModel,
    onClose: () -> Unit,
) {
    Surface {
        // The title, short subtitle and long description fill the primary and secondary slots.
        // fillMaxSize with 16dp padding makes the screen cover the whole surface inside a margin.
        FinishFlowScreenAutoClose(
            viewModel = viewModel,
            secondaryShort = stringResource(id = R.string.cancel_ride_successful_subtitle),
            primary = stringResource(id = R.string.cancel_ride_successful_title),
            secondaryLong = stringResource(id = R.string.cancel_ride_successful_description),
            animation = R.raw.anim_car,
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            onClose = onClose
        )
    }
}
