/*
 * Renders one tutorial step of onboarding. getContent maps the step to a title, a subtitle and an
 * illustration. TutorialPage then lays these out inside OnboardingPage as two centered texts above
 * a weighted image. Only three steps are accepted, and any other step throws, so callers must
 * route only tutorial steps here.
 */
package cz.syrelio.beam.onboarding.ui.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cz.alvelix.taxi.shared.ui.giganticFontSize
import cz.alvelix.taxi.shared.ui.largeSpacing
import cz.alvelix.taxi.shared.ui.normalSpacing
import cz.alvelix.taxi.shared.ui.semiLargeFontSize
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.syrelio.beam.onboarding.R
import cz.syrelio.beam.onboarding.ui.OnboardingStep
import cz.syrelio.beam.onboarding.ui.widgets.OnboardingPage

@Composable
internal fun TutorialPage(step: OnboardingStep) {
    // This is resolved before OnboardingPage is called, so an invalid step throws before any of
    // the page is emitted.
    val content = getContent(step)
    OnboardingPage {
        Text(
            text = content.title,
            modifier = Modifier.fillMaxWidth(),
            fontSize = giganticFontSize,
            fontWeight = FontWeight.Black,
            style = onboardingTextStyle,
        )
        Spacer(modifier = Modifier.height(normalSpacing))
        Text(
            text = content.description,
            modifier = Modifier.fillMaxWidth(),
            fontSize = semiLargeFontSize,
            style = onboardingTextStyle,
        )
        Spacer(modifier = Modifier.height(largeSpacing))
        // With no content description, accessibility services skip the illustration and rely on
        // the texts above. The weight lets it absorb the column height left over after the texts.
        Image(
            painter = painterResource(id = content.imageId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.CenterHorizontally)
                .weight(0.7f),
        )
    }
}

/**
 * This must be composable because stringResource reads the current resources. The values are
 * passed by position as title, description and drawable id, matching the fields TutorialPage
 * reads. Any other OnboardingStep value reaches error() and throws IllegalStateException naming
 * the step's class.
 */
@Composable
private fun getContent(step: OnboardingStep) = when (step) {
    OnboardingStep.TutorialDestination -> TutorialContent(
        stringResource(id = R.string.onboarding_enter_destination_title),
        stringResource(id = R.string.onboarding_enter_destination_subtitle),
        R.drawable.ic_onboarding_pick_destination,
    )

    OnboardingStep.TutorialBookRide -> TutorialContent(
        stringResource(id = R.string.onboarding_book_ride_title),
        stringResource(id = R.string.onboarding_book_ride_subtitle),
        R.drawable.ic_onboarding_confirm_ride,
    )

    OnboardingStep.TutorialReachDestination -> TutorialContent(
        stringResource(id = R.string.onboarding_get_to_destination_title),
        stringResource(id = R.string.onboarding_get_to_destination_subtitle),
        R.drawable.ic_onboarding_arrive_to_destination,
    )

    else -> error("${step::class.simpleName} is not valid tutorial step")
}

/**
 * This is a getter rather than a stored value because MaterialTheme.colors can only be read during
 * composition and follows the current theme.
 */
private val onboardingTextStyle: TextStyle
    @Composable get() = TextStyle(
        color = MaterialTheme.colors.onPrimary,
        fontFamily = BeloType.avenirFontFamily,
        textAlign = TextAlign.Center,
    )
