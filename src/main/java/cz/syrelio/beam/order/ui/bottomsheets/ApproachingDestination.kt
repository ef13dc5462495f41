/*
 * Lays out the bottom sheet content for an order in the ApproachingDestination state. It stacks
 * the titles, an optional driver card, the payment status, a divider and a trailing spacer in one
 * column.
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
import cz.syrelio.beam.order.ui.components.CancelingSpacer
import cz.syrelio.beam.order.ui.components.PaymentPaidWidget
import cz.syrelio.beam.order.ui.components.RideProgressCard

@Composable
internal fun ApproachingDestination(state: OrderState.WhileOrder.ApproachingDestination) {
    // Children sit 8 dp apart, aligned to the start edge.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetTitles(
            title = stringResource(R.string.ride_in_progress_title),
            subtitle = stringResource(R.string.ride_in_progress_subtitle),
        )

        // Drawn only when the order has a driver; otherwise it is skipped without leaving a gap.
        state.order.driver?.let { driver -> RideProgressCard(driver) }

        // A promo code of any non-null value counts as having one.
        PaymentPaidWidget(
            paymentMethod = state.method,
            hasPromoCode = state.order.promoCode != null,
        )

        SeparatingHorizontalLine()

        CancelingSpacer()
    }
}
