/*
 * Builds a full-size page column with horizontal padding. It places the caller's content between
 * two equally weighted spacers, so the content sits vertically centred in the leftover height and
 * stays left-aligned.
 */
package cz.syrelio.beam.onboarding.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cz.alvelix.taxi.shared.ui.largeSpacing

@Composable
internal fun OnboardingPage(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes after fillMaxSize, and the padding comes last, so the padding
    // always applies inside whatever the caller adds.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
            .padding(horizontal = largeSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both spacers carry the same weight, so they split the height left after the content is
        // measured into two equal parts.
        Spacer(Modifier.weight(0.3f))
        content()
        Spacer(Modifier.weight(0.3f))
    }
}
