/*
 * Builds the onboarding screens: a themed full-screen container and a swipeable pager of
 * onboarding steps, with a centered next button, a top-end skip button and a page indicator.
 * OnboardingPager owns the pager state and a coroutine scope. It hands one nextPage lambda to both
 * the floating button and the pages, so every "next" action follows the same path. Content maps
 * each page index to an OnboardingStep. On the last page, nextPage saves user info through the
 * view model and leaves onboarding only when the save succeeds.
 */
package cz.syrelio.beam.onboarding.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FabPosition
import androidx.compose.material.LocalUseFallbackRippleImplementation
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.composethemeadapter.MdcTheme
import cz.alvelix.taxi.shared.ui.largeSpacing
import cz.alvelix.taxi.shared.ui.normalSpacing
import cz.alvelix.taxi.shared.ui.rememberOnPrimaryRippleTheme
import cz.alvelix.taxi.shared.ui.smallSpacing
import cz.dorrevio.taxi.core.base.Result
import cz.syrelio.beam.onboarding.R
import cz.syrelio.beam.onboarding.ui.pages.AppInfoPage
import cz.syrelio.beam.onboarding.ui.pages.TutorialPage
import cz.syrelio.beam.onboarding.ui.pages.UserInfoPage
import cz.syrelio.beam.onboarding.ui.widgets.NextPageButton
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun OnboardingContainer(content: @Composable BoxScope.() -> Unit) {
    // MdcTheme builds the Compose theme from the view-based Material theme. ProvideWindowInsets
    // supplies the insets that statusBarsPadding in Content reads.
    MdcTheme {
        ProvideWindowInsets {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class, ExperimentalComposeUiApi::class)
@Composable
fun OnboardingPager(onFinishOnboarding: () -> Unit, viewModel: OnboardingViewModel = koinViewModel()) {
    val coroutineScope = rememberCoroutineScope()
    val state = rememberPagerState(0)
    // derivedStateOf makes readers recompose only when the boolean flips, not on every page
    // change. The skip button shows for pages 1, 2 and 3 and hides on page 0 and on page 4 or
    // later.
    val isSkipButtonVisible by remember {
        derivedStateOf {
            state.currentPage in 1..3
        }
    }
    val keyboardController = LocalSoftwareKeyboardController.current

    // With pageCount 5, a tap on page 3 animates to page 4, and a tap on page 4 calls
    // saveUserInfo. If that result is not a Success, the pager stays on the last page, keeps the
    // keyboard as it is and does not call onFinishOnboarding.
    val nextPage: () -> Unit = {
        coroutineScope.launch {
            if (state.currentPage != state.pageCount - 1) {
                state.animateScrollToPage(state.currentPage + 1)
            } else {
                val result = viewModel.saveUserInfo()
                if (result is Result.Success) {
                    keyboardController?.hide()
                    onFinishOnboarding()
                }
            }
        }
    }

    // The effect is keyed on currentPageOffset, so it runs again on every change of the scroll
    // offset, including mid-swipe. This hides the keyboard as soon as the user starts leaving a
    // page. Nothing needs releasing, so onDispose is empty.
    DisposableEffect(state.currentPageOffset) {
        keyboardController?.hide()
        onDispose {  }
    }

    // The third NextPageButton argument is true only on page 0. isLoading is read from the view
    // model on each recomposition.
    Scaffold(
        floatingActionButton = {
            NextPageButton(
                nextPage,
                state,
                state.currentPage == 0,
                Modifier
                    .padding(horizontal = normalSpacing)
                    .padding(bottom = largeSpacing),
                isLoading = viewModel.isLoading
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        backgroundColor = MaterialTheme.colors.primary,
        content = { padding ->
            Box(
                modifier = Modifier.padding(padding),
                contentAlignment = Alignment.TopStart
            ) {
                // The trailing lambda lets the skip button jump straight to any page index with an
                // animated scroll.
                Content(state, isSkipButtonVisible, viewModel, nextPage) {
                    coroutineScope.launch {
                        state.animateScrollToPage(it)
                    }
                }
            }
        },
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun BoxScope.Content(
    state: PagerState,
    isSkipButtonVisible: Boolean,
    model: OnboardingViewModel = koinViewModel(),
    nextPage: () -> Unit = {},
    animateToPage: (Int) -> Unit = {},
) {
    // The page count comes from the enum size, so a page index is used directly as an index into
    // OnboardingStep.values().
    HorizontalPager(
        count = OnboardingStep.values().size,
        modifier = Modifier
            .fillMaxSize(),
        state = state,
    ) { result ->
        when (val step = OnboardingStep.values()[result]) {
            OnboardingStep.Intro -> AppInfoPage(nextPage)
            OnboardingStep.TutorialDestination,
            OnboardingStep.TutorialBookRide,
            OnboardingStep.TutorialReachDestination -> TutorialPage(step)
            OnboardingStep.UserInfo -> UserInfoPage(
                nextPage,
                model,
            )
            else -> {
            }
        }
    }

    // The skip target is the UserInfo position in the enum, so it moves with any reordering of the
    // steps. statusBarsPadding keeps the button below the status bar.
    AnimatedVisibility(isSkipButtonVisible, Modifier.statusBarsPadding().padding(end = normalSpacing).align(Alignment.TopEnd)) {
        SkipButton {
            animateToPage(
                OnboardingStep.values().indexOf(OnboardingStep.UserInfo)
            )
        }
    }

    // The indicator reads the same PagerState as the pager, so it follows swipes and programmatic
    // scrolls alike.
    HorizontalPagerIndicator(
        pagerState = state,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(smallSpacing),
        activeColor = MaterialTheme.colors.onPrimary,
    )
}

@Suppress("DEPRECATION_ERROR")
@Composable
private fun SkipButton(
    onClick: () -> Unit
) {
    // The ripple is themed for the primary-colored Scaffold background behind the button. Material
    // reads LocalRippleTheme only through its fallback ripple.
    CompositionLocalProvider(
        LocalUseFallbackRippleImplementation provides true,
        LocalRippleTheme provides rememberOnPrimaryRippleTheme()
    ) {
        TextButton(onClick) {
            // The string is the icon's accessibility content description, not visible text.
            Icon(painterResource(R.drawable.ic_info_outline_24), "App info and Tutorial")
        }
    }
}
