/*
 * Builds the about-us menu screen in Compose: a top bar with a back arrow, then three full-width
 * rows for becoming a driver, terms and conditions, and privacy policy, separated by thin
 * dividers. The screen keeps no state. Each tap is handed to one of the caller's lambdas, so
 * navigation is left to the caller.
 */
package cz.syrelio.beam.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.components.VerticalSpacer
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.alvelix.taxi.shared.ui.style.borderSmall
import cz.alvelix.taxi.shared.ui.style.spaceMedium

@Composable
fun AboutUsScreen(
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit,
    onBeDriverClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyAndPolicyClick: () -> Unit
) {
    BeloTheme {
        // The caller's modifier comes first and navigationBarsPadding is added after it, which
        // keeps the last row above the system navigation bar.
        Column(
            modifier = modifier
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title comes from a string resource, so it follows the device locale.
            BeloTopBar(
                title = stringResource(R.string.about_us_title),
                navigationIcon = { BeloBackArrow { onNavigateBack.invoke() } },
            )
            // Leaves a spaceMedium gap between the top bar and the first row.
            VerticalSpacer(spaceMedium)
            AboutUsRow(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.about_us_become_driver),
                onClick = { onBeDriverClick.invoke() }
            )
            // The dividers are inset by spaceMedium on both sides, while the rows around them fill
            // the full width.
            Divider(
                modifier = Modifier.padding(horizontal = spaceMedium),
                color = Color.LightGray,
                thickness = borderSmall
            )
            AboutUsRow(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.about_us_terms_and_conditions),
                onClick = { onTermsAndConditionsClick.invoke() }
            )
            Divider(
                modifier = Modifier.padding(horizontal = spaceMedium),
                color = Color.LightGray,
                thickness = borderSmall
            )
            // This is the last row, so no divider follows it.
            AboutUsRow(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.about_us_privacy_policy),
                onClick = { onPrivacyAndPolicyClick.invoke() }
            )
        }
    }
}
