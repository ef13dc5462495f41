/*
 * Shared Compose design constants for corner radii, spacing, border widths and component sizes, in
 * dp, plus one opacity value.
 */
package cz.alvelix.taxi.shared.ui.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val radiusSmall: Dp = 4.dp
val radiusMedium: Dp = 8.dp
val radiusLarge: Dp = 16.dp
val radiusXLarge: Dp = 24.dp

val spaceZero: Dp = 0.dp
val spaceXXSmall: Dp = 2.dp
val spaceXSmall: Dp = 4.dp
val spaceSmall: Dp = 8.dp
val spaceMediumSmall: Dp = 12.dp
val spaceMedium: Dp = 16.dp
val spaceMediumLarge: Dp = 20.dp
val spaceLarge: Dp = 24.dp
val spaceXLarge: Dp = 32.dp
/**
 * Same 44.dp as sizeLarge.
 */
val spaceXXLarge: Dp = 44.dp
val spaceXXXLarge: Dp = 64.dp

val borderSmall: Dp = 1.dp
val borderMedium: Dp = 2.dp
val borderLarge: Dp = 3.dp

/**
 * A Float alpha in the 0 to 1 range, so 0.66f is 66% opacity.
 */
val alphaPrimary: Float = 0.66f

/**
 * Sizes 16, 24 and 32 dp equal spaceMedium, spaceLarge and spaceXLarge, and sizeXlarge equals
 * spaceXXXLarge at 64 dp.
 */
val sizeXSmall: Dp = 16.dp
val sizeSmall: Dp = 24.dp
val sizeMedium: Dp = 32.dp
val sizeLarge: Dp = 44.dp
val sizeXlarge: Dp = 64.dp
