/*
 * Overlays the screen's controls on a full-size, status-bar-padded tap tutorial, using the
 * constraint objects and small helpers from this package. A null callback hides the menu, back,
 * edit or location control through AnimatedVisibility, while the feedback box is always composed.
 * The bottom content box anchors the rest: the location button sits 16 dp above its top, and the
 * content's measured height flows through ContentHeightReporter to onContentHeight.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import cz.alvelix.taxi.shared.ui.components.Imaginable
import cz.alvelix.taxi.shared.ui.components.buttons.BeloSmallIconButton
import cz.alvelix.taxi.shared.ui.components.tapTutorial.TapTutorial
import cz.alvelix.taxi.shared.ui.components.tapTutorial.TapTutorialState
import cz.alvelix.taxi.shared.ui.components.tapTutorial.TapTutorialStep
import cz.alvelix.taxi.shared.ui.components.tapTutorial.TutorialStep
import cz.syrelio.beam.order.R

/**
 * Menu and back sit top-start, edit top-end, the location button sits above the content at
 * bottom-end with the feedback button (the tutorial's target) above it, and the content spans the
 * bottom. The content's height is reported in dp.
 */
@Composable
fun OnScreenControlsLayout(
    feedbackTutorialState: TapTutorialState,
    feedbackTutorialStep: TapTutorialStep,
    onContentHeight: (Dp) -> Unit,
    modifier: Modifier = Modifier,
    onMenu: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
    onFeedback: (() -> Unit)? = null,
    onLocation: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // The tutorial takes status-bar padding and full size itself; the caller's modifier goes to
    // the inner ConstraintLayout instead.
    TapTutorial(
        state = feedbackTutorialState,
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize(),
    ) {
        ConstraintLayout(modifier = modifier) {
            val (menuRef, backRef, editRef) = createRefs()
            // All refs exist before any child is declared, so constraints can point at siblings
            // declared later, such as the location and content refs.
            val (feedbackRef, locationRef, contentRef) = createRefs()
            // Captured here because the positioning callback is not composable and cannot read
            // LocalDensity.
            val density = LocalDensity.current

            AnimatedVisibility(
                visible = onMenu != null,
                modifier = Modifier.constrainAs(menuRef, ContentPaddingConstraint),
            ) {
                BeloSmallIconButton(
                    icon = Imaginable.from(R.drawable.ic_menu),
                    contentDescription = stringResource(R.string.main_map_menu_description),
                    onClick = remember(onMenu) { MenuClickAction(onMenu) },
                )
            }

            AnimatedVisibility(
                visible = onBack != null,
                modifier = Modifier.constrainAs(backRef, BackButtonConstraint),
            ) {
                BackButton(onBack)
            }

            AnimatedVisibility(
                visible = onEdit != null,
                modifier = Modifier.constrainAs(editRef, EditButtonConstraint),
            ) {
                EditButton(onEdit)
            }

            // Unlike the other controls, this box has no visibility toggle; its constraint is
            // built from locationRef.
            Box(modifier = Modifier.constrainAs(feedbackRef, FeedbackButtonConstraint(locationRef))) {
                TutorialStep(feedbackTutorialStep) {
                    FeedbackButtonSlot(onFeedback)
                }
            }

            AnimatedVisibility(
                visible = onLocation != null,
                modifier = Modifier.constrainAs(locationRef) {
                    end.linkTo(parent.end, margin = 16.dp)
                    // Tying the bottom to contentRef.top makes the button move up as the content
                    // grows taller.
                    bottom.linkTo(contentRef.top, margin = 16.dp)
                },
            ) {
                LocationButtonContent(onLocation)
            }

            Box(
                modifier = Modifier
                    .constrainAs(contentRef, BottomCenterConstraint)
                    .onGloballyPositioned(ContentHeightReporter(onContentHeight, density)),
            ) {
                content()
            }
        }
    }
}
