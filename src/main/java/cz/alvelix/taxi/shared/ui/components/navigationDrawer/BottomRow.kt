/*
 * Draws a full-width row with a clickable sign-out label at one edge and the app version at the
 * other, both in the gradient start colour. The preview renders it with a sample version and a
 * click handler that does nothing.
 */
package cz.alvelix.taxi.shared.ui.components.navigationDrawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.style.BeloColors
import cz.alvelix.taxi.shared.ui.style.spaceXLarge

@Preview
@Composable
private fun SignOutAndVersionRow_Preview() {
    SignOutAndVersionRow(
        version = "2.5.3",
        onSignOutClick = {}
    )
}

/**
 * The caller's modifier comes first, so fillMaxWidth and padding are added after whatever the
 * caller supplies.
 */
@Composable
fun SignOutAndVersionRow(
    modifier: Modifier = Modifier,
    version: String,
    onSignOutClick: () -> Unit
) {
    // SpaceBetween pushes the two texts to opposite edges, and they are centred vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(spaceXLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) lets a long label shrink to leave room for the version without
        // stretching. Clipping before clickable bounds the touch ripple to the circle shape.
        Text(
            text = stringResource(id = R.string.sign_out),
            modifier = Modifier
                .clip(CircleShape)
                .weight(1f, fill = false)
                .clickable { onSignOutClick() },
            style = MaterialTheme.typography.bodyMedium.copy(
                color = BeloColors.gradientsStart,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.avenir_heavy)),
            )
        )
        // The version string is shown exactly as passed, with no formatting.
        Text(
            text = version,
            style = MaterialTheme.typography.bodySmall.copy(
                color = BeloColors.gradientsStart
            )
        )
    }
}
