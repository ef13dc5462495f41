package cz.alvelix.taxi.shared.ui.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The first three radii double at each step: 4, 8, 16.
 */
val RadiusSmall: Dp = 4.dp
val RadiusMedium: Dp = 8.dp
val RadiusLarge: Dp = 16.dp
val RadiusXLarge: Dp = 24.dp

val SpaceZero: Dp = 0.dp
val SpaceXXSmall: Dp = 2.dp
val SpaceXSmall: Dp = 4.dp
val SpaceSmall: Dp = 8.dp
val SpaceMediumSmall: Dp = 12.dp
val SpaceMedium: Dp = 16.dp
val SpaceMediumLarge: Dp = 20.dp
val SpaceLarge: Dp = 24.dp
val SpaceXLarge: Dp = 32.dp
/**
 * Same 44.dp as SizeLarge.
 */
val SpaceXXLarge: Dp = 44.dp
val SpaceXXXLarge: Dp = 64.dp

val BorderSmall: Dp = 1.dp
val BorderMedium: Dp = 2.dp
val BorderLarge: Dp = 3.dp

/**
 * Opacity fraction from 0 to 1; 0.66f keeps about two thirds.
 */
val alphaPrimary: Float = 0.66f

val SizeXSmall: Dp = 16.dp
val SizeSmall: Dp = 24.dp
val SizeMedium: Dp = 32.dp
val SizeLarge: Dp = 44.dp
val SizeXlarge: Dp = 64.dp
