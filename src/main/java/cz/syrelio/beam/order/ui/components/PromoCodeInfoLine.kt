/*
 * Shows one centered line about the promo code: a loading indicator while loading, otherwise a
 * text. The switch between the two is animated by a cross-fade. The text is worked out before the
 * animation starts, so only the isLoading flag drives the fade. A null promoCode gives the
 * main_promo_none string. A present one is localized and inserted into main_promo_any.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import cz.alvelix.taxi.shared.ui.components.LoadingDots
import cz.alvelix.taxi.shared.utils.extensions.rememberLocalizedString
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import cz.syrelio.beam.order.R

@Composable
fun PromoCodeInfoLine(
    isLoading: Boolean,
    promoCode: PromoCode?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The text is resolved on every recomposition of the Box, whether or not the loading
        // branch is showing.
        val text =  promoCode?.let {
            stringResource(R.string.main_promo_any, it.rememberLocalizedString())
        } ?: stringResource(R.string.main_promo_none)
        // Only a change of isLoading triggers the fade. If the text changes while not loading, the
        // new text replaces the old one without animation.
        Crossfade(targetState = isLoading,) { loading ->
            if (loading) {
                LoadingDots()
            } else {
                // The Row takes the full width so the text stays horizontally centered even when
                // the parent is wider than the text.
                Row (
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = text,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
