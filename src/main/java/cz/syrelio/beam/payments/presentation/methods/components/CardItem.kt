/*
 * Draws one saved card as a full-width outlined button showing the brand logo, the masked last
 * four digits and a trailing status icon. The editCard flag decides which callback a tap calls and
 * gives the card a red border and a red cancel icon. Comparing the selected payment method's id
 * with card.id gives the purple border and the purple done icon. The card's own paymentMethod, not
 * the selection, is what each callback receives.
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
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.card.domain.model.Card
import cz.dorrevio.taxi.core.card.domain.model.CardBrand
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.syrelio.beam.payments.R

@Composable
fun CardItem(
    card: Card,
    onClickItem: (PaymentMethod?) -> Unit,
    onEditClickItem: (PaymentMethod?) -> Unit,
    paymentMethod: PaymentMethod?,
    selectedPaymentMethod: PaymentMethod?,
    editCard: Boolean,
) {
    // onClick is picked once per composition from editCard, so when the flag flips, recomposition
    // swaps the callback, and both callbacks may receive a null paymentMethod.
    OutlinedButton(
        onClick = if (editCard) { { onEditClickItem(paymentMethod) } } else { { onClickItem(paymentMethod) } },
        modifier = Modifier.fillMaxWidth().height(75.dp)
            .padding(25.dp, 0.dp, 25.dp, 15.dp),
        elevation = ButtonDefaults.elevation(15.dp),
        shape = RoundedCornerShape(15.dp),
        border = when {
            // The when branches are tried in order, so edit mode wins: a card that is both
            // selected and in edit mode gets the red border, not the purple one.
            editCard -> BorderStroke(1.5.dp, colorResource(R.color.red))
            // A null selection makes the left side null through the safe call, and only a matching
            // id gives the thicker purple outline.
            selectedPaymentMethod?.toPaymentMethodId() == card.id -> BorderStroke(1.5.dp, colorResource(R.color.purpleMain))
            else -> BorderStroke(1.dp, colorResource(R.color.decorationGrayLight))
        },
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.decorationGrayLight))
    ){
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // In a Row each fillMaxWidth fraction is taken of the width still left. With 300dp
            // inside, the logo column gets 30dp and the spacer gets 13.5dp. The text column gets
            // 205.2dp and the last column gets the remaining 51.3dp.
            Column(
                modifier = Modifier.fillMaxHeight().fillMaxWidth(0.1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Unknown branch and the else branch draw the same icon, so any brand other
                // than MasterCard or Visa falls back to it.
                Image(
                    painter = when (card.brand) {
                        CardBrand.MasterCard -> painterResource(id = R.drawable.ic_card_brand_mastercard)
                        CardBrand.Visa -> painterResource(id = R.drawable.ic_card_brand_visa)
                        CardBrand.Unknown -> painterResource(id = R.drawable.stripe_ic_unknown)
                        else -> painterResource(id = R.drawable.stripe_ic_unknown)
                    },
                    contentDescription = "card icon",
                )
            }
            Spacer(Modifier.fillMaxWidth(0.05f))
            Column(
                modifier = Modifier.fillMaxHeight().fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Only lastFour is shown, behind a fixed mask of four asterisks.
                Text(
                    text = "**** ${card.lastFour}",
                    style = BeloType.appTypography.titleSmall
                )
            }
            Column(
                modifier = Modifier.fillMaxHeight().fillMaxWidth(1.0f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This check and the one below are independent, so a selected card in edit mode
                // shows both icons stacked in this column.
                if (editCard) {
                    Image(
                        painter = painterResource(R.drawable.ic_cancel),
                        contentDescription = "done",
                        colorFilter = ColorFilter.tint(colorResource(R.color.red))
                    )
                }
                // This uses the same id comparison as the border, so the done icon and the purple
                // outline appear together except in edit mode, where the border stays red.
                if (selectedPaymentMethod?.toPaymentMethodId() == card.id){
                    Image(
                        painter = painterResource(R.drawable.ic_done),
                        contentDescription = "done",
                        colorFilter = ColorFilter.tint(colorResource(R.color.purpleMain))
                    )
                }
            }
        }
    }
}
