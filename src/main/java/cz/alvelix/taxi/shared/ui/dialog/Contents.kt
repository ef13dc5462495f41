/*
 * Builds promo-code dialog content from the code's title and description, falling back to the
 * shared success strings when either is null.
 */
package cz.alvelix.taxi.shared.ui.dialog

import androidx.fragment.app.Fragment
import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

fun Fragment.getPromoCodeDialogContent(promoCode: PromoCode): ActionDialog.Content {

    return ActionDialog.Content(
        image = R.drawable.ic_undraw_promo,
        title = promoCode.title ?: getString(R.string.promo_code_success_title),
        description = promoCode.description ?: getString(R.string.promo_code_success_subtitle)
    )
}
