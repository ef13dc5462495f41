package cz.alvelix.taxi.shared.ui.components

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun WithBeloRipple(content: @Composable () -> Unit) {
    // Descendants of content get BeloRippleTheme; composables outside keep the enclosing ripple.
    CompositionLocalProvider(
        LocalRippleTheme provides BeloRippleTheme,
        content = content
    )
}
