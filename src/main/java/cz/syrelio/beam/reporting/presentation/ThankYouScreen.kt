/*
 * Shows a static thank-you screen with a centered title, body text and a Lottie animation, plus a
 * close button in the top-end corner. The composable holds no state. Tapping the button only calls
 * the caller's onBackNavigation callback.
 */
package cz.syrelio.beam.reporting.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import cz.syrelio.beam.reporting.R
import kotlin.math.PI

/**
 * Closing is left entirely to onBackNavigation, so the caller decides which screen follows.
 */
@Composable
internal fun ThankYouScreen(
    onBackNavigation: () -> Unit,
) {
    // Padding is applied in order: the Scaffold's inner padding, then the status bar insets, then
    // a 16 dp margin. The Box stacks the Column and the close button, and the button is declared
    // last so it draws on top.
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .statusBarsPadding()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // spacedBy with CenterVertically puts 42 dp between the children and centers the whole
            // group vertically, instead of starting it at the top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(space = 42.dp, alignment = Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.reporting_thanks_title),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineLarge,
                )
                Text(
                    text = stringResource(R.string.reporting_thanks_text),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )

                // graphicsLayer scales only the drawing, not the layout, so the slot stays 128 dp
                // high while the animation appears about 3.14 times larger (roughly 402 dp).
                // Because of this it can overlap the texts without moving them. Until the raw
                // resource is parsed, the composition value is null and nothing is drawn.
                LottieAnimation(
                    modifier = Modifier
                        .height(128.dp)
                        .graphicsLayer(scaleX = PI.toFloat(), scaleY = PI.toFloat()),
                    composition = rememberLottieComposition(
                        spec = LottieCompositionSpec.RawRes(R.raw.anim_feedback)
                    ).value

                )
            }

            // Align(TopEnd) overrides the Box's TopStart default for this child only.
            IconButton(
                onClick = onBackNavigation,
                modifier = Modifier.align(alignment = Alignment.TopEnd),
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            )
        }
    }
}
