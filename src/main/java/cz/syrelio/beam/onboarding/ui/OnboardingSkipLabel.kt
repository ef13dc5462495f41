/*
 * Renders the localized skip title in the theme's on-primary color, with the shared semi-large
 * size and the Avenir family. As a RowScope extension, it can only be placed inside a Row.
 */
package cz.syrelio.beam.onboarding.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvelix.taxi.shared.ui.semiLargeFontSize
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.syrelio.beam.onboarding.R

@Composable
internal fun RowScope.OnboardingSkipLabel() {
    Text(
        text = stringResource(id = R.string.onboarding_skip_button_title),
        color = MaterialTheme.colors.onPrimary,
        fontSize = semiLargeFontSize,
        fontFamily = BeloType.avenirFontFamily
    )
}
