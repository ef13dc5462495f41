/*
 * Shows the screen for a sent driver rating by filling a Surface with the shared auto-closing
 * finish-flow component. That component gets the view model and onClose unchanged, the car
 * animation and three driver-rating success strings.
 */
package cz.syrelio.beam.order.ui.screens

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
fun RatingSentScreen(
    viewModel: FinishFlowViewModel,
    onClose: () -> Unit,
) = Surface {
    // The title goes to primary, the short subtitle to secondaryShort and the description to
    // secondaryLong, and the screen fills all space with 16 dp padding on every side.
    FinishFlowScreenAutoClose(
        viewModel = viewModel,
        secondaryShort = stringResource(R.string.driver_rating_success_subtitle),
        primary = stringResource(R.string.driver_rating_success_title),
        secondaryLong = stringResource(R.string.driver_rating_success_description),
        animation = R.raw.anim_car,
        onClose = onClose,
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
    )
}
