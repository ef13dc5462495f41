/*
 * Renders the bottom-sheet content for the WaitingForCustomer state as a Column. From top to
 * bottom it holds titles naming the driver, an optional driver card, the payment widget, a
 * separator and a centred cancel button, and the cancel callback goes straight to the button.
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

@Composable
fun WaitingForCustomerSheet(
    state: OrderState.WhileOrder.WaitingForCustomer,
    onCancel: () -> Unit
) {
    val driver = state.order.driver

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The subtitle name falls back from first name to last name to a fixed literal, so the
        // subtitle always gets an argument even with no driver assigned; an empty but non-null
        // first name is still used.
        BottomSheetTitles(
            title = stringResource(cz.syrelio.beam.order.R.string.driver_arrived_title),
            subtitle = stringResource(
                cz.syrelio.beam.order.R.string.driver_arrived_subtitle,
                driver?.firstName ?: driver?.lastName ?: "( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)"
            )
        )

        // Without a driver the card is skipped, and the items below move up.
        if (driver != null) RideProgressCard(driver)
        PaymentPaidWidget(state.method, state.order.promoCode != null)

        SeparatingHorizontalLine()

        // The modifier centres only the button, overriding the Column's start alignment.
        CancelRideButton(
            text = stringResource(R.string.cancel_ride_button_title),
            onCancel = onCancel,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}
