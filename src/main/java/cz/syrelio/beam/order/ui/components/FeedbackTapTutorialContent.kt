/*
 * Fills the shared tap-tutorial layout with a title made of two string resources separated by a
 * blank line, and a car image as its body.
 */
package cz.syrelio.beam.order.ui.components

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.tapTutorial.TapTutorialContent
import cz.syrelio.beam.order.R

@Composable
fun FeedbackTapTutorialContent(
    modifier: Modifier = Modifier,
) {
    TapTutorialContent(
        modifier = modifier,
        title = {
            Text(stringResource(R.string.score4) + "\n\n" + stringResource(R.string.tap_to_improve))
        },
        content = {
            CarImage(modifier = Modifier.width(TextWidth))
        },
    )
}

private val TextWidth = 200.dp
