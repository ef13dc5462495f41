/*
 * Shows a user's profile picture centered in a ConstraintLayout, with three small theme-colored
 * circles placed beside it: one to its left, one below its right edge and one level with its top
 * on the right.
 */
package cz.syrelio.beam.profile.presentation.components.profileinfo

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import cz.alvelix.taxi.shared.ui.components.UserIcon

@Composable
internal fun ProfilePictureDecorated(
    uri: Any?,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        val (image, bubble1, bubble2, bubble3) = createRefs()
        UserIcon(
            uri = uri,
            modifier = Modifier.constrainAs(image) {
                centerTo(parent)
            }
        )
        // Linking the end to the image's start and the start to the parent's start centers this
        // bubble horizontally in the gap left of the image.
        Bubble(
            modifier = Modifier
                .size(12.dp)
                .constrainAs(bubble1) {
                    end.linkTo(image.start)
                    start.linkTo(parent.start)
                    centerVerticallyTo(image)
                }
        )

        Bubble(
            modifier = Modifier
                .size(12.dp)
                .constrainAs(bubble2) {
                    start.linkTo(image.end, margin = 16.dp)
                    top.linkTo(image.bottom)
                }
        )

        // With both sides linked, this bubble is centered between the image's end plus 16 dp and
        // the parent's end.
        Bubble(
            modifier = Modifier
                .size(16.dp)
                .constrainAs(bubble3) {
                    end.linkTo(parent.end)
                    start.linkTo(image.end, margin = 16.dp)
                    top.linkTo(image.top)
                }
        )
    }
}

@Composable
private fun Bubble(modifier: Modifier = Modifier) {
    val color = MaterialTheme.colorScheme.inversePrimary
    // drawCircle without a radius or center fills the canvas: it is centered, with a radius of
    // half the shorter side, so the size modifier sets the bubble's diameter.
    Canvas(modifier = modifier) {
        drawCircle(color)
    }
}
