/*
 * Draws a clickable card that shows an icon followed by a line of text. The two public overloads
 * take the icon either as a Painter or as an ImageVector. Each wraps it in an Icon sized by
 * iconSize and passes it as a composable slot to the private overload. The private overload
 * applies the shared ripple theme, the card shape and the row layout, so both public entry points
 * look and behave the same.
 */
package cz.alvelix.taxi.shared.ui.components.buttons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.components.BeloRippleTheme

@Composable
fun BeloListCard(
    icon: Painter,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Light),
    iconSize: Dp = 24.dp,
) {
    // The size is applied here because the private overload has no iconSize parameter. A null
    // contentDescription leaves the visible text as the only label for accessibility.
    BeloListCard(
        icon = {
            Icon(
                painter = icon,
                modifier = Modifier.size(iconSize),
                contentDescription = null,
            )
        },
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
    )

}

@Composable
fun BeloListCard(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Light),
    iconSize: Dp = 24.dp,
) {
    BeloListCard(
        icon = {
            Icon(
                imageVector = icon,
                modifier = Modifier.size(iconSize),
                contentDescription = null,
            )
        },
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
    )
}

/**
 * The suppression lets the LocalRippleTheme reference below compile.
 */
@Suppress("DEPRECATION_ERROR")
@Composable
private fun BeloListCard(
    icon: (@Composable () -> Unit)?,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    textStyle: TextStyle,
) {
    // BeloRippleTheme covers only the Surface's pressed indication within this scope, not callers
    // outside it.
    CompositionLocalProvider(LocalRippleTheme provides BeloRippleTheme) {
        Surface(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 0.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null slot draws nothing and the text starts at the row's left edge, though
                // neither public overload passes null.
                icon?.invoke()
                Text(text = text, style = textStyle)
            }
        }
    }
}
