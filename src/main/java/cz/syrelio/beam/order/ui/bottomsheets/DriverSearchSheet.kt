/*
 * Shows the bottom sheet for an order that is still looking for a driver. It stacks titles, the
 * driver view, a separator and a cancel button in a column. The driver comes from the
 * LookingForDriver state's order, and onCancel is handed to the button unchanged.
 */
package cz.syrelio.beam.order.ui.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import cz.syrelio.beam.order.ui.components.driversearch.DriverView

@Composable
fun DriverSearchSheet(
    orderState: OrderState.WhileOrder.LookingForDriver,
    onCancel: () -> Unit
) {
    // Children keep the default start alignment; the cancel button uses the ColumnScope align
    // modifier to center itself.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        BottomSheetTitles(
            stringResource(R.string.driver_search_title),
            stringResource(R.string.driver_search_subtitle)
        )

        // The 128 dp minimum height reserves space for the driver view however small it renders,
        // and full width lets Center alignment place it mid-sheet.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 128.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            DriverView(orderState.order.driver)
        }

        SeparatingHorizontalLine()

        // Cancel button section
        CancelRideButton(
            text = stringResource(R.string.cancel_request_button_title),
            onCancel = onCancel,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}
