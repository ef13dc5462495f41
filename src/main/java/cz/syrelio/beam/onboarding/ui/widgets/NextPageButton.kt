/*
 * Draws the onboarding pager's forward button: a clickable Surface inside a Box, with a circular
 * progress ring drawn behind it. The ring shows how far the pager has moved past the first page,
 * or spins indefinitely while loading, and clicks are disabled during loading. The corner rounding
 * and bottom padding animate between two values when isExpanded changes. The current page index
 * selects an OnboardingStep, whose button content (text, arrow or checkmark) is swapped with an
 * animation.
 */
package cz.syrelio.beam.onboarding.ui.widgets

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import cz.alvelix.taxi.shared.ui.normalSpacing
import cz.alvelix.taxi.shared.ui.semiLargeFontSize
import cz.alvelix.taxi.shared.ui.smallerSpacing
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.syrelio.beam.onboarding.R
import cz.syrelio.beam.onboarding.ui.OnboardingStep

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NextPageButton(
    onClick: () -> Unit,
    pagerState: PagerState,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // The ring covers only the moves from page 1 to the last page: with the five steps mapped
    // below, that is 3 moves. For example, page 2 with offset 0.5 gives (2 + 0.5 - 1) / 3 = 0.5,
    // page 4 gives 1, and page 0 is clamped to 0, so the ring stays empty on the intro.
    val pageTransitionCount = OnboardingStep.values().size - 2
    // Progress through the steps following the first page
    val progress = (pagerState.currentPage + pagerState.currentPageOffset - 1).coerceAtLeast(0f) / pageTransitionCount
    // 50 percent corners make a pill or circle when collapsed, and 30 percent gives a softer
    // rectangle when expanded; the low-stiffness spring makes the change slow and smooth.
    val cornerPercent by animateIntAsState(
        targetValue = if (isExpanded) 30 else 50,
        animationSpec = spring(
            stiffness = Spring.StiffnessLow
        )
    )
    val bottomPadding by animateDpAsState(
        targetValue = if (isExpanded) 0.dp else normalSpacing,
        animationSpec = spring(
            stiffness = Spring.StiffnessLow
        )
    )
    // The Box takes its size from the padded Surface, so the ring, which uses matchParentSize,
    // surrounds the button with a margin of smallerSpacing.
    Box(modifier = modifier.padding(bottom = bottomPadding)) {
        // No progress value makes the ring indeterminate, so it spins while the next step is
        // pending.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.matchParentSize(),
                color = MaterialTheme.colors.onPrimary
            )
        } else {
            CircularProgressIndicator(
                progress = progress,
                modifier = Modifier.matchParentSize(),
                color = MaterialTheme.colors.onPrimary,
            )
        }
        // Turning off enabled while loading blocks repeat clicks until loading ends.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .padding(smallerSpacing),
            enabled = !isLoading,
            shape = RoundedCornerShape(cornerPercent),
            color = MaterialTheme.colors.onPrimary,
        ) {
            // The 56dp minimum keeps the icon-only states at a usable round touch target.
            Box(
                modifier = Modifier.defaultMinSize(minWidth = 56.dp, minHeight = 56.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Keyed on currentPage, so the lookup reruns only on page changes and not on every
                // scroll offset. The page index is used directly as the enum index, so the pager's
                // page order must match OnboardingStep's declaration order.
                val buttonContent =
                    remember(pagerState.currentPage) { OnboardingStep.values()[pagerState.currentPage].getButtonContent() }
                Content(buttonContent)
            }
        }
    }
}

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun BoxScope.Content(
    content: ButtonContent
) {
    // The content animates only when its value changes, which is at the boundaries from Intro to
    // the tutorials and from the tutorials to UserInfo.
    AnimatedContent(targetState = content) { state ->
        when (state) {
            // The text fills the width, so an expanded button shows a full-width label instead of
            // a circle.
            ButtonContent.Text -> Text(
                stringResource(R.string.onboarding_app_info_show_button_title),
                Modifier
                    .fillMaxWidth()
                    .padding(smallerSpacing),
                color = MaterialTheme.colors.primary,
                fontSize = semiLargeFontSize,
                fontWeight = FontWeight.W800,
                fontFamily = BeloType.avenirFontFamily,
                textAlign = TextAlign.Center
            )
            ButtonContent.Arrow -> Icon(
                Icons.Default.ArrowForward,
                contentDescription = stringResource(R.string.onboarding_next_button_title),
                modifier = Modifier.align(Alignment.Center)
            )
            ButtonContent.Checkmark -> Icon(
                Icons.Default.Check,
                contentDescription = "Finish onboarding"
            )
        }
    }
}

/**
 * The exhaustive when forces any new OnboardingStep to pick its button content here.
 */
private fun OnboardingStep.getButtonContent(): ButtonContent {
    return when (this) {
        OnboardingStep.Intro -> ButtonContent.Text
        OnboardingStep.TutorialDestination,
        OnboardingStep.TutorialBookRide,
        OnboardingStep.TutorialReachDestination -> ButtonContent.Arrow

        OnboardingStep.UserInfo -> ButtonContent.Checkmark
    }
}
