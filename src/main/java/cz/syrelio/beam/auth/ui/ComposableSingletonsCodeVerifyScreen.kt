/*
 * Holds three composable lambdas as top-level values, so each is created once and can be handed to
 * other composables as content. One draws centered light-gray text in the displayLarge style, one
 * renders a snackbar, and one fills a button with either a spinner or a title. None of them keeps
 * state: the snackbar data and the loading flag come in as parameters on each call.
 */
package cz.syrelio.beam.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType

internal val codeVerifyLambda1: @Composable () -> Unit = {
    Text(
        "",
        color = Color.LightGray,
        textAlign = TextAlign.Center,
        style = BeloType.appTypography.displayLarge,
    )
}

/**
 * The host passes in the SnackbarData on each call. This lambda only fixes the look: a black
 * container with white content.
 */
internal val codeVerifyLambda2: @Composable (data: SnackbarData) -> Unit = { data ->
    Snackbar(
        snackbarData = data,
        containerColor = Color.Black,
        contentColor = Color.White,
    )
}

/**
 * Button content: a progress indicator while loading, otherwise the button title.
 */
internal val codeVerifyLambda3: @Composable (isLoading: Boolean) -> Unit = { isLoading ->
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's flag alone picks the child. Because the Row fills its space and centers on
        // both axes, the 30 dp spinner and the bold title each sit in the middle of the button.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(30.dp),
                color = Color.White
            )
        } else {
            Text(
                stringResource(R.string.login_otp_button_title),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = BeloType.appTypography.headlineSmall
            )
        }
    }
}
