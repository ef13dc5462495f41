/*
 * Draws the cash option as one tappable card in a list of payment methods, with a cash icon, a
 * label and a check mark. The caller owns the selection: it passes the current choice in and gets
 * the tapped item back through the callback, then recomposes with the new choice.
 */
package cz.syrelio.beam.payments.presentation.methods.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.syrelio.beam.payments.R

/**
 * The highlight depends only on whether selectedPaymentMethod equals PaymentMethod.MethodCash;
 * paymentMethod only sets what the click reports, and it may be null.
 */
@Composable
fun CashItem(
    selectedPaymentMethod: PaymentMethod?,
    paymentMethod: PaymentMethod?,
    onClickItem: (paymentMethod: PaymentMethod?) -> Unit,
) {
    // The padding comes after the 105dp height, so it sits inside that height and leaves 60dp (105
    // − 30 − 15) for the card's content.
    OutlinedButton(
        onClick = { onClickItem(paymentMethod) },
        modifier = Modifier
            .fillMaxWidth()
            .height(105.dp)
            .padding(start = 25.dp, end = 25.dp, top = 30.dp, bottom = 15.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 15.dp,
        ),
        shape = RoundedCornerShape(15.dp),
        border = if (selectedPaymentMethod == PaymentMethod.MethodCash) {
            // The thicker purple border marks the selected card, together with the check mark
            // further down.
            BorderStroke(1.5.dp, colorResource(id = R.color.purpleMain))
        } else {
            // When cash is not selected, the border matches the background colour, so the card
            // appears to have no border.
            BorderStroke(1.dp, colorResource(id = R.color.decorationGrayLight))
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.decorationGrayLight)
        ),
        content = {
            Row(
                Modifier
                    .fillMaxSize()
                    .padding(5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Row children are measured in order against the width still left, so each
                // fraction applies to the remainder. With 300dp, the icon gets 30dp.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.1f),
                ) {
                    Image(painter = painterResource(id = R.drawable.ic_cash), contentDescription = "cash icon")
                }
                // 5% of the remaining 270dp gives 13.5dp.
                Spacer(modifier = Modifier.fillMaxWidth(0.05f))
                // 80% of the remaining 256.5dp gives about 205dp for the label.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.8f)
                ) {
                    Text(text = stringResource(id = R.string.cash_payment), style = BeloType.appTypography.titleSmall)
                }
                // Takes all the width that is left, about 51dp. It is kept even when empty, so the
                // label does not move when the selection changes.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(1.0f)
                ) {
                    // Uses the same check as the border, so the tick and the highlight always
                    // appear together.
                    if (selectedPaymentMethod == PaymentMethod.MethodCash) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_done),
                            contentDescription = "done",
                            colorFilter = ColorFilter.tint(color = colorResource(id = R.color.purpleMain))
                        )
                    }
                }
            }
        }
    )
}
