/*
 * Renders one selectable promo code option as an outlined button card, where a null code stands
 * for the "No promo code" choice. A card counts as selected when its code id equals
 * selectedPromoCode, or when both the code and selectedPromoCode are null. That same test drives
 * both the thicker purple border and the tinted check icon, so the two always agree. The left
 * column shows a discount title chosen by code type, plus an expiry line for real codes. The right
 * column holds the check mark, and a click hands the code, possibly null, back through
 * onItemClick.
 */
package cz.syrelio.beam.payments.presentation.methods.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import cz.syrelio.beam.payments.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun PromoCodeItem(code: PromoCode?, onItemClick: (PromoCode?) -> Unit, selectedPromoCode: String?) {
    // Builds a new SimpleDateFormat on every call with the device's default locale, so the
    // pattern's dot separators stay fixed while locale-dependent parts follow the device.
    fun Date.format(pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(this@format)

    OutlinedButton(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 25.dp,
                    end = 25.dp,
                    bottom = 15.dp,
                ),
        onClick = { onItemClick(code) },
        elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
        shape = RoundedCornerShape(15.dp),
        border =
            if (code == null && selectedPromoCode == null || code?.id == selectedPromoCode) {
                // Because && binds tighter than ||, the condition reads as (both null) or (ids
                // equal). For example, a null code with selectedPromoCode "A" gives false for both
                // parts and falls to the gray border.
                BorderStroke(1.5.dp, colorResource(id = R.color.purpleMain))
            } else {
                BorderStroke(1.dp, colorResource(id = R.color.decorationGrayLight))
            },
        colors =
            ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.decorationGrayLight),
            ),
    ) {
        // Takes 90% of the button width, leaving the rest for the check-mark column.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(0.9f)
                    .fillMaxHeight(1f)
                    .padding(5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title row fills the top half of the column's height and sits its text on the
            // bottom edge.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight(0.5f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The null entry has no discount or expiry, so it only shows this fixed label.
                if (code == null) {
                    Text(
                        "No promo code",
                        style = BeloType.appTypography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                    )
                } else {
                    // Used as an expression, this when must cover every PromoCode.Type. toInt
                    // truncates the discount, so 12.9 shows as 12, and a missing discount shows as
                    // 0.
                    val title =
                        when (code.type) {
                            PromoCode.Type.Percentage -> {
                                stringResource(R.string.promo_relative_title, code.discount?.toInt() ?: 0)
                            }

                            PromoCode.Type.Fixed -> {
                                stringResource(R.string.promo_fixed_title, code.discount?.toInt() ?: 0)
                            }

                            PromoCode.Type.Absolute -> {
                                stringResource(R.string.promo_absolute_title, code.discount?.toInt() ?: 0)
                            }
                        }
                    Text(
                        title,
                        style = BeloType.appTypography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                    )
                }
            }
            // Only real codes get the expiry row, so the null entry is a single line.
            if (code != null) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth(1f)
                            .fillMaxHeight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The !! assertion throws if until is null, so every non-null code must carry
                    // an expiry. The date is shown as day, month and four-digit year separated by
                    // dots.
                    Text(
                        stringResource(R.string.promo_description, Date(code.until!!).format("dd.MM.yyyy")),
                        style = BeloType.appTypography.labelSmall,
                    )
                }
            }
        }
        // Fills the remaining width and centers the check icon both ways.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Repeats the border's selection test, so the icon appears exactly on the card with
            // the purple border.
            if (code == null && selectedPromoCode == null || code?.id == selectedPromoCode) {
                Image(
                    painter = painterResource(id = R.drawable.ic_done),
                    contentDescription = "done",
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.purpleMain)),
                )
            }
        }
    }
}
