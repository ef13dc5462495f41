/*
 * Turns a promo code into a user-facing title, picking a string resource by discount type and
 * inserting the discount into it. The composable variant caches that text per promo code and
 * context.
 */
package cz.alvelix.taxi.shared.utils.extensions

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode

fun PromoCode.toLocalizedString(context: Context): String {
    return when (type) {
        PromoCode.Type.Absolute -> {
            context.getString(R.string.promo_absolute_title, discount)
        }
        PromoCode.Type.Percentage -> {
            context.getString(R.string.promo_relative_title, discount)
        }
        PromoCode.Type.Fixed -> {
            context.getString(R.string.promo_fixed_title, discount)
        }
    }
}

@Composable
fun PromoCode.rememberLocalizedString(): String {
    val context = LocalContext.current
    // Both are remember keys, so the text is rebuilt only when the promo code or the context
    // changes, for example after a locale switch.
    return remember(this, context) {
        toLocalizedString(context)
    }
}
