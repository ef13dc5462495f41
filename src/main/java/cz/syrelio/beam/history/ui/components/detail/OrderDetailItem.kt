/*
 * Renders the scrollable ride-history detail screen from the view model's state. A top bar comes
 * first, and its back arrow calls the supplied callback. Sections built from the order follow only
 * once an order is present. The path always shows, the driver block only when there is a driver,
 * payment only for completed orders, and the invoice only for a non-empty receipt URL. Each
 * section is delegated to a composable that receives the whole order.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.syrelio.beam.history.R
import cz.syrelio.beam.history.ui.vm.HistoryOrderDetailViewModel

@Composable
fun OrderDetailItem(
    state: HistoryOrderDetailViewModel.ViewState,
    onBackNavigation: () -> Unit
) {
    // The scroll modifier sits on the outer column, so the top bar scrolls away together with the
    // content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        BeloTopBar(
            title = stringResource(R.string.ride_history_title),
            navigationIcon = {
                BeloBackArrow {
                    onBackNavigation()
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = AlertDialogDefaults.containerColor
            )
        )
        // While the order is null, only the top bar is drawn.
        state.order?.let { order ->
            Row {
                PathItem(order)
            }

            // The spacers stay even when their sections are skipped. A cancelled order with no
            // driver still stacks 10 + 10 + 20 = 40 dp of space under the path.
            Spacer(modifier = Modifier.height(10.dp))
            // Only cancelled rides get the cancelled title (the list also holds active rides).
            if (order.state in listOf(Order.State.CUSTOMER_CANCELLED, Order.State.DRIVER_CANCELLED, Order.State.SYSTEM_CANCELLED)) {
                CancelledTitle()
            }

            if (order.driver != null) {
                Row(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 5.dp,
                        bottom = 5.dp
                    )
                ) {
                    Text(
                        text = stringResource(R.string.ride_history_driver_title),
                        style = BeloType.appTypography.titleMedium,
                    )
                }
                Row {
                    ProfileItem(order)
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // For enum constants, identity comparison gives the same result as equality.
            if (order.state === Order.State.COMPLETED) {
                Row(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        bottom = 5.dp
                    )
                ) {
                    Text(
                        text = stringResource(R.string.ride_history_payment_title),
                        style = BeloType.appTypography.titleMedium,
                    )
                }
                Row {
                    PaymentInfoItem(order)
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // A null receipt URL and an empty string both hide the invoice section.
            if (!order.receiptUrl.isNullOrEmpty()) {
                Row {
                    InvoiceText(order)
                }
            }
        }
    }
}
