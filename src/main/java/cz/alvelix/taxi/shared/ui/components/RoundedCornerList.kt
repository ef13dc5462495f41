/*
 * Shows caller content in a full-size white box with 12 dp rounded top corners, square bottom
 * corners and a drop shadow of the given elevation in that same outline.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii used below: 12 dp on the two top corners and 0 dp on the two bottom ones.
 */
private val CardRoundedCornerShape = 12.dp
private val CardSharpCornerShape = 0.dp

@Composable
fun RoundedCornerList(
    modifier: Modifier = Modifier,
    elevation: Dp = 8.dp,
    content: @Composable () -> Unit
) {
    // All four corners of the theme's large shape are replaced, so only its shape kind carries
    // over.
    val shadowShape = MaterialTheme.shapes.large.copy(
        topEnd = CornerSize(CardRoundedCornerShape),
        topStart = CornerSize(CardRoundedCornerShape),
        bottomEnd = CornerSize(CardSharpCornerShape),
        bottomStart = CornerSize(CardSharpCornerShape)
    )

    val clipShape = MaterialTheme.shapes.large.copy(
        topEnd = CornerSize(CardRoundedCornerShape),
        topStart = CornerSize(CardRoundedCornerShape),
        bottomEnd = CornerSize(CardSharpCornerShape),
        bottomStart = CornerSize(CardSharpCornerShape)
    )

    // Shadow comes before clip so it is drawn outside the clipped area, while the white background
    // follows clip and fills only the rounded outline.
    Box(
        modifier = modifier
            .shadow(
                elevation = elevation,
                shape = shadowShape
            )
            .clip(clipShape)
            .fillMaxSize()
            .background(
                color = Color.White
            )
    ) {
        content()
    }
}
