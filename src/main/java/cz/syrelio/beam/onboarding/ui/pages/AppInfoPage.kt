/*
 * Shows the first onboarding page: a logo, a spacer and an intro illustration stacked inside
 * OnboardingPage. Both images are centered at 80% of the available width.
 */
package cz.syrelio.beam.onboarding.ui.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import cz.alvelix.taxi.shared.ui.largeSpacing
import cz.syrelio.beam.onboarding.R
import cz.syrelio.beam.onboarding.ui.widgets.OnboardingPage

@Composable
fun AppInfoPage(onNext: () -> Unit = {}) {
    OnboardingPage {
        Image(
            painter = painterResource(id = R.drawable.ic_logo_belo),
            contentDescription = "Belo logo",
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.height(largeSpacing))
        // The weight lets this image take a share of the column's leftover height, so it shrinks
        // on short screens while the logo keeps its natural size.
        Image(
            painter = painterResource(id = R.drawable.ic_onboarding_intro),
            contentDescription = "Intro image",
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.CenterHorizontally)
                .weight(0.7f),
        )
    }
}
