@file:Suppress("DEPRECATION_ERROR")

package cz.alvelix.taxi.shared.ui.components

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.LocalUseFallbackRippleImplementation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

@Suppress("DEPRECATION")
@Composable
fun WithBeloRipple(content: @Composable () -> Unit) {
    // Descendants of content get BeloRippleTheme; composables outside keep the enclosing ripple.
    // Material 3 reads LocalRippleTheme only through its fallback ripple.
    CompositionLocalProvider(
        LocalUseFallbackRippleImplementation provides true,
        LocalRippleTheme provides BeloRippleTheme,
        content = content
    )
}

/**
 * Ripples in the primary colour, with the alphas Material uses on a light theme (BeloTheme is
 * always light).
 */
object BeloRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = MaterialTheme.colorScheme.primary

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(MaterialTheme.colorScheme.primary, lightTheme = true)
}
