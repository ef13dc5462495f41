/*
 * Shows the bottom sheet for an order in the CancelingOrder state. It stacks the cancelling
 * titles, the driver card when a driver is known, a divider and a centred progress indicator in
 * one column spaced 8 dp apart.
 */
package cz.syrelio.beam.order.ui.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.R
import cz.syrelio.beam.order.ui.components.BottomSheetTitles
import cz.syrelio.beam.order.ui.components.CancelingProgressIndicator
import cz.syrelio.beam.order.ui.components.RideProgressCard

@Composable
internal fun CancelingOrderSheet(state: OrderState.WhileOrder.CancelingOrder) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetTitles(
            title = stringResource(R.string.ride_cancelling_title),
            subtitle = stringResource(R.string.ride_cancelling_subtitle),
        )

        // Skipped when the order has no driver, leaving no empty slot.
        state.order.driver?.let { driver -> RideProgressCard(driver) }

        SeparatingHorizontalLine()

        // The indicator overrides the column's start alignment so it sits centred horizontally.
        CancelingProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
    }
}
