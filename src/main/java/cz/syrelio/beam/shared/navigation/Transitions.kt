/*
 * Wraps Compose slide enter and exit transitions so the offset lambda receives the negated full
 * size, which flips the direction of the default slide. All four share a medium-low stiffness
 * spring with an IntOffset visibility threshold and a default lambda of -size / 2.
 */
package cz.syrelio.beam.shared.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.unit.IntOffset

/**
 * Width 400 with the default lambda: the lambda gets -400 and returns 200, so content starts half
 * a width to the right.
 */
fun slideInHorizontallyReversed(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold),
    initialOffsetX: (fullWidth: Int) -> Int = { fullWidth -> -fullWidth / 2 },
): EnterTransition = slideInHorizontally(animationSpec) { fullWidth -> initialOffsetX(fullWidth * -1) }


/**
 * The lambda named initialOffsetX gets the negated height here: height 800 gives 400, so content
 * starts half a height below.
 */
fun slideInVerticallyReversed(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold),
    initialOffsetX: (fullWidth: Int) -> Int = { fullWidth -> -fullWidth / 2 },
): EnterTransition = slideInVertically(animationSpec) { fullWidth -> initialOffsetX(fullWidth * -1) }


/**
 * Width 400 gives a target of 200, so content leaves toward the right by half its width.
 */
fun slideOutHorizontallyReversed(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold),
    targetOffsetX: (fullWidth: Int) -> Int = { fullWidth -> -fullWidth / 2 },
): ExitTransition = slideOutHorizontally(animationSpec) { fullWidth -> targetOffsetX(fullWidth * -1) }


/**
 * Height 800 gives a target of 400, so content slides downward by half its height while leaving.
 */
fun slideOutVerticallyReversed(
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold),
    targetOffsetX: (fullWidth: Int) -> Int = { fullWidth -> -fullWidth / 2 },
): ExitTransition = slideOutVertically(animationSpec) { fullWidth -> targetOffsetX(fullWidth * -1) }
