/*
 * Shows text in the theme's h3 style. The explicit BeloType font family replaces the style's own
 * font family, and the caller's modifier is passed through unchanged.
 */
package cz.syrelio.beam.onboarding.ui.widgets

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cz.alvelix.taxi.shared.ui.style.BeloType

@Composable
internal fun OnboardingTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontFamily = BeloType.avenirFontFamily,
        style = MaterialTheme.typography.h3
    )
}
