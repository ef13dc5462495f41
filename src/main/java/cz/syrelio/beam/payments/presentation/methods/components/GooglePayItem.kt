/*
 * Draws the Google Pay row in the payment-method list as a tappable outlined card. Tapping it
 * passes the row's own paymentMethod back through onClickItem. Whether the row is highlighted
 * depends only on selectedPayment: the same comparison sets both the purple border and the
 * trailing check mark, so the two always appear together.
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

@Composable
fun GooglePayItem(
    selectedPayment: PaymentMethod?,
    paymentMethod: PaymentMethod?,
    onClickItem: (PaymentMethod?) -> Unit
) {
    // The row takes the full width and a 75dp height, and the button adds its padding on top of
    // these.
    val modifier = Modifier
        .fillMaxWidth()
        .height(75.dp)

    // The padding sits inside the 75dp height, so the card body is 60dp tall and 50dp narrower
    // than the row, with 15dp of space below it.
    val buttonModifier = modifier.padding(start = 25.dp, end = 25.dp, bottom = 15.dp)
    // The callback receives paymentMethod, which may be null, rather than the Google Pay value
    // that the highlight is tested against.
    val onclick = {
        onClickItem(paymentMethod)
    }
    val buttonElevation = ButtonDefaults.elevation(
        defaultElevation = 15.dp
    )
    val buttonShape = RoundedCornerShape(15.dp)
    val color = ButtonDefaults.buttonColors(
        colorResource(id = R.color.decorationGrayLight)
    )
    // The selection test uses == against a MethodGooglePay built from two nulls, so it depends on
    // how that type defines equals. When it matches, the border is thicker and purple; otherwise
    // it uses the same colour as the background.
    val border = if (selectedPayment == PaymentMethod.MethodGooglePay(null, null))
        BorderStroke(1.5.dp, colorResource(id = R.color.purpleMain))
    else
        BorderStroke(1.dp, colorResource(id = R.color.decorationGrayLight))
    OutlinedButton(
        onClick = onclick,
        modifier = buttonModifier,
        elevation = buttonElevation,
        shape = buttonShape,
        border = border,
        colors = color,
    ) {
        // Inside the Row, each fillMaxWidth fraction applies to the width still left after the
        // earlier children. For example, on 100 units the icon gets 10, the spacer 4.5, the title
        // 68.4, and the check column the remaining 17.1.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(id = R.drawable.ic_gpay_icon), contentDescription = "google pay icon")
            }
            Spacer(modifier = Modifier.fillMaxWidth(0.05f))
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.payment_gpay_title),
                    style = BeloType.appTypography.titleSmall
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This repeats the border's comparison, so the check mark shows exactly when the
                // purple border does.
                if (selectedPayment == PaymentMethod.MethodGooglePay(null, null)) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_done),
                        contentDescription = "cash icon",
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.purpleMain))
                    )
                }
            }
        }
    }
}
