/*
 * Renders a full-screen completion message with a close button, three centred texts and a Lottie
 * animation, laid out in a ConstraintLayout. Two horizontal guidelines split the height: the short
 * secondary text sits above the first, the headline starts at it, and the long text and the
 * animation both start at the second. The caller supplies the strings, the raw animation resource
 * and the close callback, and decides whether the animation loops.
 */
package cz.alvelix.taxi.shared.ui.components.finishflow

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun FinishFlowScreen(
    secondaryShort: String,
    primary: String,
    secondaryLong: String,
    @RawRes animation: Int,
    modifier: Modifier = Modifier,
    loop: Boolean = true,
    onClose: () -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        // Guidelines are fractions of the layout height, so on a 1000 px tall screen they fall at
        // 250 px and 420 px.
        val topGuideline = createGuidelineFromTop(0.25f)
        val middleGuideline = createGuidelineFromTop(0.42f)
        val (iconRef, topTextRef, headlineMessageRef, bottomTextRef, animationRef) = createRefs()
        // The button is pinned to the top-end corner with 16 dp insets, and its click goes
        // straight to onClose.
        IconButton(
            modifier = Modifier.constrainAs(iconRef) {
                top.linkTo(parent.top, 16.dp)
                end.linkTo(parent.end, 16.dp)
            },

            onClick = onClose
        ) {
            Icon(
                modifier = Modifier.size(64.dp),
                imageVector = Icons.Outlined.Close,
                contentDescription = "Zavřít",
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        // Linking both top and bottom centres this text vertically in the gap between the close
        // button and the 25% guideline.
        Text(
            modifier = Modifier.constrainAs(topTextRef) {
                top.linkTo(iconRef.bottom)
                bottom.linkTo(topGuideline)
                centerHorizontallyTo(parent)
            },
            text = secondaryShort,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // Only the top is constrained, so the headline grows downward from the 25% guideline.
        Text(
            modifier = Modifier.constrainAs(headlineMessageRef) {
                top.linkTo(topGuideline)
                centerHorizontallyTo(parent)
            },
            text = primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            modifier = Modifier.constrainAs(bottomTextRef) {
                top.linkTo(middleGuideline)
                centerHorizontallyTo(parent)
            },
            text = secondaryLong,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // The composition loads from the raw resource and stays null until loading finishes, so
        // nothing is drawn before then.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(animation),
        )
        // fillToConstraints together with parent centring stretches the animation across the full
        // width, from the 42% guideline down to the bottom.
        LottieAnimation(
            modifier = Modifier.constrainAs(animationRef) {
                top.linkTo(middleGuideline)
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
                width = Dimension.fillToConstraints
            },
            composition = composition,
            iterations = if (loop) LottieConstants.IterateForever else 1
        )
    }
}
