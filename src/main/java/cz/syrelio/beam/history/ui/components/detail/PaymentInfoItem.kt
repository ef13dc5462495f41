/*
 * Shows one payment summary row for an order: a payment icon, a payment label and the fare side by
 * side. Both the icon and the label are picked by the same switch on the order's payment method.
 * Card orders also read the card brand and last four digits from the order's card payment data,
 * and either one may be missing. The icon column takes a tenth of the row width, the label column
 * takes a fraction of the width after it, and the fare column fills the rest.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.alvelix.taxi.shared.utils.extensions.cardBrandIcon
import cz.dorrevio.taxi.core.common.domain.model.Payment
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.syrelio.beam.history.R
import cz.syrelio.beam.shared.extension.getDecimalFormat
import cz.syrelio.beam.shared.extension.toSpanned

/**
 * Stateless: everything comes from the given order, so the row shows new values whenever it is
 * called again with a changed order.
 */
@Composable
fun PaymentInfoItem(order: Order) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.1f)
                    .padding(top = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // Used as an expression over the enum, so the when must be exhaustive; a new
                // payment method will not compile until this branch and the label branch below
                // both handle it.
                val picture = when (order.paymentMethod) {
                    // The brand falls back to Unknown when either stripePayment or its brand is
                    // null, so the icon lookup always gets a non-null brand.
                    Order.PaymentMethod.Card -> painterResource(
                        (order.stripePayment?.brand ?: Payment.CardBrand.Unknown).cardBrandIcon
                    )
                    Order.PaymentMethod.Cash -> painterResource(id = R.drawable.ic_cash)
                    Order.PaymentMethod.CardGooglePay -> painterResource(R.drawable.ic_gpay_icon)
                    Order.PaymentMethod.CardApplePay -> painterResource(R.drawable.ic_apple_pay_icon)
                }

                // A Card order without payment data shows the generic card icon.
                Image(painter = picture, contentDescription = null)
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(start = 20.dp, top = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val text = when (order.paymentMethod) {
                        // When last4 is missing, orEmpty passes an empty string, so the paid text
                        // still formats, just without digits.
                        Order.PaymentMethod.Card -> stringResource(
                            R.string.paid,
                            order.stripePayment?.last4.orEmpty()
                        ).toSpanned()
                        Order.PaymentMethod.Cash -> stringResource(R.string.payment_in_cash).toSpanned()
                        Order.PaymentMethod.CardGooglePay -> stringResource(R.string.card_google_pay_payment).toSpanned()
                        Order.PaymentMethod.CardApplePay -> stringResource(R.string.card_apple_pay_payment).toSpanned()
                    }
                    // The spanned text is turned back into a plain String, so Text shows only its
                    // characters and no span styling.
                    Text(
                        text = text.toString(),
                        style = BeloType.appTypography.labelMedium
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The fare is converted to Float before getDecimalFormat, and the formatted
                    // result fills the price_kc string's placeholder.
                    val fare = stringResource(id = R.string.price_kc, order.fare.toFloat().getDecimalFormat())
                    Text(
                        text = fare,
                        style = BeloType.appTypography.labelMedium
                    )
                }
            }
        }
    }
}
