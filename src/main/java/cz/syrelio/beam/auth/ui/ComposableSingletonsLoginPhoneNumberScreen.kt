/*
 * Supplies the login button's inner content as a single top-level composable lambda. The caller
 * owns the loading flag, so this code only maps that flag to what is drawn and stores no state of
 * its own. The full-size Row centers that child on both axes.
 */
package cz.syrelio.beam.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType

/**
 * Login button content: the button title, or a progress indicator while loading.
 */
internal val loginPhoneNumberLambda1: @Composable (isLoading: Boolean) -> Unit = { isLoading ->
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The test is the negated form of the code-verify button's check, but the mapping is the
        // same: false shows the login title, and true shows a 30 dp white spinner.
        if (!isLoading)
            Text(
                stringResource(R.string.login),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = BeloType.appTypography.headlineSmall
            )
        else
            CircularProgressIndicator(
                modifier = Modifier.size(30.dp),
                color = Color.White
            )
    }
}
