/*
 * Two composables show a payment method as an icon-and-label row: one for a selected method and
 * one for a paid order. Each picks a string resource by the method's subtype and adds a promo-code
 * suffix when flagged. Each then lays out the icon and text in a row at least 48dp tall with 16dp
 * spacing. Both hold no state and derive everything from their parameters on every recomposition.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.utils.extensions.icon
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod.MethodCard
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod.MethodCash
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod.MethodGooglePay
import cz.syrelio.beam.order.R

@Composable
fun PaymentWidget(
    paymentMethod: PaymentMethod,
    hasPromoCode: Boolean,
    modifier: Modifier = Modifier
) {
    // The extension value goes to painterResource below, so it must resolve to a drawable resource
    // id.
    val icon = paymentMethod.icon
    // Cash gets a fixed title, and a card formats its last four digits. Google Pay shows its title
    // when it has no digits and the digits otherwise. Any other subtype throws at composition
    // time.
    var paymentText = when (paymentMethod) {
        is MethodCash -> stringResource(R.string.payment_cash_title)
        is MethodCard -> stringResource(R.string.last_four, paymentMethod.card.lastFour)
        is MethodGooglePay -> if (paymentMethod.last4digits == null) stringResource(R.string.payment_gpay_title)
        else stringResource(R.string.last_four, paymentMethod.last4digits ?: "●●●●")
        else -> throw RuntimeException("Unknown payment method")
    }
    if (hasPromoCode) {
        // The suffix is appended directly, with no separator added here.
        paymentText = paymentText + stringResource(R.string.plus_promo_code)
    }
    Row(
        modifier = modifier
            .sizeIn(minHeight = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative, leaving the text as the only
        // accessible label.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
        )
        Text(text = paymentText, style = MaterialTheme.typography.bodyMedium)
    }

}

@Composable
fun PaymentPaidWidget(
    paymentMethod: PaymentMethod,
    hasPromoCode: Boolean,
    modifier: Modifier = Modifier
) {
    val icon =paymentMethod.icon
    // The branch order matches the unpaid widget, but cash and card read different resources;
    // Google Pay without digits reuses the same title.
    var paymentText = when (paymentMethod) {
        is MethodCash -> stringResource(R.string.payment_in_cash)
        is MethodCard -> stringResource(R.string.paid, paymentMethod.card.lastFour)
        is MethodGooglePay -> if (paymentMethod.last4digits == null) stringResource(R.string.payment_gpay_title)
        else stringResource(R.string.paid, paymentMethod.last4digits ?: "●●●●")
        else -> throw RuntimeException("Unknown payment method")
    }
    if (hasPromoCode) {
        paymentText = paymentText + stringResource(R.string.plus_promo_code)
    }
    Row(
        modifier = modifier
            .sizeIn(minHeight = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
        )

        Text(text = paymentText, style = MaterialTheme.typography.bodyMedium)
    }

}
