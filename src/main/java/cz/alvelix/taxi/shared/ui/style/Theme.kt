/*
 * Builds Material 3 light and dark color schemes from the BeloColors tokens and wraps composable
 * content in a MaterialTheme that also applies BeloShapes and BeloType typography. BeloTheme
 * starts from the light scheme and overrides background and surface with white, with
 * BeloColors.primaryText as their on-colors. It then nests the content inside WithBeloRipple,
 * below the theme. Any color slots not passed to lightColorScheme or darkColorScheme keep those
 * builders' Material defaults.
 */
package cz.alvelix.taxi.shared.ui.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cz.alvelix.taxi.shared.ui.components.WithBeloRipple

/**
 * Maps each light token to the Material 3 slot of the same role and is built once, as a private
 * top-level value, when the file's class loads.
 */
private val LightColors = lightColorScheme(
    primary = BeloColors.md_theme_light_primary,
    onPrimary = BeloColors.md_theme_light_onPrimary,
    primaryContainer = BeloColors.md_theme_light_primaryContainer,
    onPrimaryContainer = BeloColors.md_theme_light_onPrimaryContainer,
    inversePrimary = BeloColors.md_theme_light_inversePrimary,
    secondary = BeloColors.md_theme_light_secondary,
    onSecondary = BeloColors.md_theme_light_onSecondary,
    secondaryContainer = BeloColors.md_theme_light_secondaryContainer,
    onSecondaryContainer = BeloColors.md_theme_light_onSecondaryContainer,
    tertiary = BeloColors.md_theme_light_tertiary,
    onTertiary = BeloColors.md_theme_light_onTertiary,
    tertiaryContainer = BeloColors.md_theme_light_tertiaryContainer,
    onTertiaryContainer = BeloColors.md_theme_light_onTertiaryContainer,
    background = BeloColors.md_theme_light_background,
    onBackground = BeloColors.md_theme_light_onBackground,
    surface = BeloColors.md_theme_light_surface,
    onSurface = BeloColors.md_theme_light_onSurface,
    surfaceVariant = BeloColors.md_theme_light_surfaceVariant,
    onSurfaceVariant = BeloColors.md_theme_light_onSurfaceVariant,
    surfaceTint = BeloColors.md_theme_light_surfaceTint,
    inverseSurface = BeloColors.md_theme_light_inverseSurface,
    inverseOnSurface = BeloColors.md_theme_light_inverseOnSurface,
    error = BeloColors.md_theme_light_error,
    onError = BeloColors.md_theme_light_onError,
    errorContainer = BeloColors.md_theme_light_errorContainer,
    onErrorContainer = BeloColors.md_theme_light_onErrorContainer,
    outline = BeloColors.md_theme_light_outline
)

/**
 * Maps the same slots as LightColors, one for one, to the md_theme_dark tokens.
 */
private val DarkColors = darkColorScheme(
    primary = BeloColors.md_theme_dark_primary,
    onPrimary = BeloColors.md_theme_dark_onPrimary,
    primaryContainer = BeloColors.md_theme_dark_primaryContainer,
    onPrimaryContainer = BeloColors.md_theme_dark_onPrimaryContainer,
    inversePrimary = BeloColors.md_theme_dark_inversePrimary,
    secondary = BeloColors.md_theme_dark_secondary,
    onSecondary = BeloColors.md_theme_dark_onSecondary,
    secondaryContainer = BeloColors.md_theme_dark_secondaryContainer,
    onSecondaryContainer = BeloColors.md_theme_dark_onSecondaryContainer,
    tertiary = BeloColors.md_theme_dark_tertiary,
    onTertiary = BeloColors.md_theme_dark_onTertiary,
    tertiaryContainer = BeloColors.md_theme_dark_tertiaryContainer,
    onTertiaryContainer = BeloColors.md_theme_dark_onTertiaryContainer,
    background = BeloColors.md_theme_dark_background,
    onBackground = BeloColors.md_theme_dark_onBackground,
    surface = BeloColors.md_theme_dark_surface,
    onSurface = BeloColors.md_theme_dark_onSurface,
    surfaceVariant = BeloColors.md_theme_dark_surfaceVariant,
    onSurfaceVariant = BeloColors.md_theme_dark_onSurfaceVariant,
    surfaceTint = BeloColors.md_theme_dark_surfaceTint,
    inverseSurface = BeloColors.md_theme_dark_inverseSurface,
    inverseOnSurface = BeloColors.md_theme_dark_inverseOnSurface,
    error = BeloColors.md_theme_dark_error,
    onError = BeloColors.md_theme_dark_onError,
    errorContainer = BeloColors.md_theme_dark_errorContainer,
    onErrorContainer = BeloColors.md_theme_dark_onErrorContainer,
    outline = BeloColors.md_theme_dark_outline
)

/**
 * ColorScheme.copy returns a new scheme, so the white and primaryText overrides apply only to this
 * call and leave the shared LightColors value unchanged.
 */
@Composable
fun BeloTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Always the light scheme, with white background and surface
    MaterialTheme(
        colorScheme = LightColors.copy(
            background = Color.White,
            onBackground = BeloColors.primaryText,
            surface = Color.White,
            onSurface = BeloColors.primaryText,
        ),
        shapes = BeloShapes.shapes,
        typography = BeloType.appTypography
    ) {
        // Because WithBeloRipple sits inside MaterialTheme, both it and content compose under the
        // scheme, shapes and typography set above.
        WithBeloRipple {
            content()
        }
    }
}
