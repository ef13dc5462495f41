/*
 * Builds a ripple theme whose colour is the Material onPrimary colour, for clickable content on a
 * primary background, and remember keeps one instance across recompositions. Alpha still follows
 * the default rules for the current content colour and system dark mode.
 */
@file:Suppress("DEPRECATION_ERROR")

package cz.alvelix.taxi.shared.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberOnPrimaryRippleTheme(): RippleTheme = remember {
	object : RippleTheme {
		@Composable
		override fun defaultColor() = MaterialTheme.colors.onPrimary

		@Composable
		override fun rippleAlpha(): RippleAlpha {

			val contentColor = LocalContentColor.current
			val isLightTheme = !isSystemInDarkTheme()
			return RippleTheme.defaultRippleAlpha(contentColor, isLightTheme)
		}
	}
}
