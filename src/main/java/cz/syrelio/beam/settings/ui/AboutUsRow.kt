/*
 * Draws one tappable settings row with a label on the left and a light-gray forward arrow on the
 * right, pushed apart by SpaceBetween and centred vertically. The caller supplies the text and the
 * click action, and the row's area inside its side insets triggers onClick.
 */
package cz.syrelio.beam.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.ui.style.spaceLarge
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceSmall

@Composable
fun AboutUsRow(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .padding(start = spaceMedium, end = spaceMedium)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(start = spaceLarge, top = spaceLarge, end = 0.dp, bottom = spaceLarge),
            text = text,
            style = MaterialTheme.typography.body1.copy(color = Color.Black, fontSize = SettingsTextSize)
        )
        Icon(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = spaceSmall, bottom = 0.dp)
                .size(IconSize),
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = null,
            tint = Color.LightGray
        )
    }
}

/**
 * Overrides body1's font size, just as the colour is forced to black.
 */
private val SettingsTextSize = 16.sp
private val IconSize = 18.dp
