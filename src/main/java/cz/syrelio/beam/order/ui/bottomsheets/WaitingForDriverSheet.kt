/*
 * Renders the bottom-sheet content for the DriverIsComing state. Its titles carry an arrival
 * estimate in minutes, followed by the driver card when one is assigned, the payment widget, a
 * separator and a centred cancel button. The layout and the cancel wiring match the
 * waiting-for-customer sheet; only the texts and the subtitle argument differ.
 */
package cz.syrelio.beam.order.ui.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.SeparatingHorizontalLine
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderState
import cz.syrelio.beam.order.ui.components.BottomSheetTitles
import cz.syrelio.beam.order.ui.components.CancelRideButton
import cz.syrelio.beam.order.ui.components.PaymentPaidWidget
import cz.syrelio.beam.order.ui.components.RideProgressCard
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun WaitingForDriverSheet(
    state: OrderState.WhileOrder.DriverIsComing,
    onCancel: () -> Unit
) {
    val order = state.order

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // etaFrom is read as seconds, truncated to whole minutes and raised by one, so 150 s shows
        // 3 and 0 s shows 1; a null estimate shows 0.
        BottomSheetTitles(
            title = stringResource(cz.syrelio.beam.order.R.string.driver_on_way_title),
            subtitle = stringResource(
                cz.syrelio.beam.order.R.string.driver_on_way_subtitle,
                order.etaFrom?.toDuration(DurationUnit.SECONDS)?.inWholeMinutes?.plus(1) ?: 0L
            )
        )
        order.driver?.let { RideProgressCard(it) }
        // The second argument is true whenever the order carries any promo code.
        PaymentPaidWidget(state.method, state.order.promoCode != null)

        SeparatingHorizontalLine()

        CancelRideButton(
            text = stringResource(R.string.cancel_ride_button_title),
            onCancel = onCancel,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}
