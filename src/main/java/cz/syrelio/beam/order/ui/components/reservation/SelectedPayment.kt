/*
 * Shows the selected payment method beside a change-payment label in one row, and tapping anywhere
 * in that row calls onClick.
 */
package cz.syrelio.beam.order.ui.components.reservation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.syrelio.beam.order.ui.components.PaymentWidget

@Composable
internal fun SelectedPayment(
    paymentMethod: PaymentMethod,
    hasPromoCode: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click handler wraps both children, so the payment widget and the label trigger the same
    // callback.
    Row(
        modifier = modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the widget all the width the label leaves, so the label keeps its
        // natural size at the row's end.
        PaymentWidget(
            paymentMethod = paymentMethod,
            hasPromoCode = hasPromoCode,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = stringResource(cz.syrelio.beam.order.R.string.confirm_ride_change_payment_title),
            color = BeloColors.secondaryText,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
