/*
 * Shows a promo code success dialog through BeloDialog with a fixed promo image. It uses the
 * code's own title and description when they are present and falls back to string resources
 * otherwise. The single positive action calls the given callback.
 */
package cz.alvelix.taxi.shared.ui.components.dialog.types

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.dialog.Action
import cz.alvelix.taxi.shared.ui.components.dialog.BeloDialog
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

@Composable
fun PromoCodeDialog(
    promoCode: PromoCode,
    onDismissRequest: () -> Unit,
    positive: () -> Unit
) {
    BeloDialog(
        image = R.drawable.ic_undraw_promo,
        title = promoCode.title ?: stringResource(id = R.string.promo_code_success_title),
        description = promoCode.description ?: stringResource(id = R.string.promo_code_success_subtitle),
        positive = Action(textRes = R.string.promo_code_success_action, onClick = positive),
        onDismissRequest = onDismissRequest
    )
}
